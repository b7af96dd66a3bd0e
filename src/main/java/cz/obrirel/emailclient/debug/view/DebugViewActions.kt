/*
 * Carries out the debug screen's user actions for a fragment. One action shows a dialog with a
 * pretty-printed description that can be copied. The other writes the view model's log to a file
 * and offers it through the system share sheet. The export runs on the IO dispatcher in the
 * fragment's lifecycle scope and moves to the main thread only for the share step.
 */
package cz.obrirel.emailclient.debug.view

import android.content.Intent
import android.widget.Toast

import androidx.core.app.ShareCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.coroutineScope

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.debug.logger.LogFileWriter
import cz.obrirel.emailclient.debug.viewmodel.IDebugViewModel
import cz.obrirel.emailclient.utils.ContextUtils
import cz.obrirel.kommons.kexts.logE

import org.json.JSONObject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DebugViewActions(private val fragment : Fragment, private val viewModel: IDebugViewModel) :
    IDebugViewActions {

    override fun showFullDescription(summary: String, description: String) {
        val context = fragment.requireActivity()

        // A description that parses as a JSON object is re-indented by two spaces. Anything else,
        // such as a JSON array or plain text, is shown unchanged.
        val formattedDescription = try {
            JSONObject(description).toString(2)
        } catch (t: Throwable) {
            logE("parse json ${t.message}")
            description
        }

        MaterialAlertDialogBuilder(context)
            .setTitle(summary)
            .setMessage(formattedDescription)
            .setNegativeButton("Cancel") { dialog, _ ->
                dialog.dismiss()
            }.setPositiveButton("Copy") { dialog, _ ->
                val fragmentContext = fragment.requireContext()
                // The copied text is the original description, not the indented text shown in the
                // dialog.
                ContextUtils.copyToClipboard(fragmentContext, "debug text", description)
                dialog.dismiss()
            }.show()
    }

    override fun shareDebugLog() {
        val fileProvider = EmailClientApplication.configuration.logFileProvider
        // If no log file provider is configured, sharing does nothing and shows no message.
        if (fileProvider != null) {
            fragment.lifecycle.coroutineScope.launch(Dispatchers.IO) {
                val log = viewModel.exportLog()
                val context = fragment.requireContext()
                // A missing log folder also ends the export without a message.
                val logFolder = fileProvider.getLogFolder(context) ?: return@launch
                // The share step runs only when the writer returns a file; a null result ends the
                // export silently.
                LogFileWriter.writeToFile(logFolder, "debug_log", log)?.let { file ->
                    // Toasts and activity starts need the main thread
                    withContext(Dispatchers.Main) {
                        try {
                            val fileUri = fileProvider.getUriForFile(context, file)
                            val shareIntent = ShareCompat
                                .IntentBuilder(context)
                                .setStream(fileUri)
                                .intent
                            // The URI is set both as the stream extra and as the intent data, and
                            // the read grant lets the receiving app open the file.
                            shareIntent.data = fileUri
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                            // If no app can handle the intent, or any step in this block throws,
                            // the user gets the same export-failed toast.
                            if (ContextUtils.checkActivityForIntent(context, shareIntent)) {
                                ContextUtils.startActivity(context, shareIntent)
                            } else {
                                Toast.makeText(
                                    context,
                                    R.string.debug_log_export_failed,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                        } catch (e: Exception) {
                            Toast.makeText(
                                context,
                                R.string.debug_log_export_failed,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }
    }
}
