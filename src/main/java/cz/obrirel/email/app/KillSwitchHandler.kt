/*
 * Handles kill-switch responses for the app. When an Info response arrives while the home activity
 * is showing, it builds a non-cancellable dialog on the main thread whose actions become buttons
 * or clickable link rows. Every other response, and all failure and not-expired callbacks, go to
 * the library's default handler created from the same context. The link click handlers are built
 * before the dialog exists, so they reach it later through a shared DialogHolder.
 */
package cz.obrirel.email.app

import android.app.Activity
import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import cz.obrirel.email.HomeActivity
import cz.obrirel.email.databinding.DetailGenericLinkBinding
import cz.obrirel.email.databinding.DialogKillswitchInfoBinding
import cz.obrirel.email.kexts.showSafe
import cz.obrirel.emailclient.uiflow.web.StandardWebUrlOpener
import cz.obrirel.killswitch.Killswitch
import cz.obrirel.killswitch.model.AbstractResponse
import cz.obrirel.killswitch.model.Info
import cz.obrirel.kommons.kexts.guardAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class KillSwitchHandler(context: Context): Killswitch.KillSwitchResponseHandler {

    /**
     * Built once per handler, so every delegated callback shares the same default behaviour.
     */
    private val defaultHandler: Killswitch.KillSwitchResponseHandler = Killswitch.createDefaultResponseHandler(context)

    /**
     * Mutable box filled only after the dialog is shown; it stays null if showing fails, and link
     * clicks then skip the dismissal.
     */
    class DialogHolder {
        var dialog: Dialog? = null
    }

    override fun onResponseObtained(activity: Activity, response: AbstractResponse) {
        // Info on the home screen gets a custom dialog with link actions
        if (response is Info && activity is HomeActivity) {
            // All dialog construction and showing runs on the main dispatcher, since it inflates
            // views and touches the activity.
            GlobalScope.launch(Dispatchers.Main) {
                val homeActivity = activity as HomeActivity
                val inflater = homeActivity.layoutInflater
                val dialogBinding = DialogKillswitchInfoBinding.inflate(inflater)
                val opener = StandardWebUrlOpener(activity)

                val dialogHolder = DialogHolder()

                val dialogBuilder = AlertDialog.Builder(activity)
                        .setTitle(response.title)
                        .setMessage(response.message)
                        .setCancelable(false)
                        .setView(dialogBinding.root)

                for (action in response.actions) {
                    // An action's type picks its control; the builder keeps one positive and one
                    // negative button, so a repeated "cancel" or "die" action replaces the earlier
                    // label.
                    when (action.type) {
                        "cancel" -> {
                            // Empty listener: the AlertDialog button closes the dialog by itself,
                            // so nothing else is needed.
                            dialogBuilder.setPositiveButton(action.label) { _, _ -> }
                        }
                        "die" -> {
                            dialogBuilder.setNegativeButton(action.label) { _, _ -> activity.finish() }
                        }
                        else -> {
                            // Any type other than "cancel" or "die", including unknown ones,
                            // becomes a link row attached to the dialog's links container.
                            val linkBinding = DetailGenericLinkBinding.inflate(inflater, dialogBinding.links, true)
                            linkBinding.text.setText(action.label)
                            val onClick = (activity as LifecycleOwner).guardAction {
                                opener.openWebUrl(action.link)
                                // Closes the dialog after opening the link; this is a no-op if the
                                // holder was never filled.
                                dialogHolder.dialog?.dismiss()
                            }
                            linkBinding.text.setOnClickListener { view -> onClick(view) }
                        }
                    }
                }

                // The result is nullable, so the later calls use safe calls.
                val dialog = dialogBuilder.showSafe(activity)
                dialog?.setCanceledOnTouchOutside(false)
                dialogHolder.dialog = dialog
            }
        } else {
            defaultHandler.onResponseObtained(activity, response)
        }
    }

    override fun onResponseFailed(activity: Activity, e: Exception) {
        defaultHandler.onResponseFailed(activity, e)
    }

    override fun onLastCheckNotExpired(activity: Activity) {
        defaultHandler.onLastCheckNotExpired(activity)
    }

    override fun onLastInfoNotExpired(activity: Activity, info: Info) {
        defaultHandler.onLastInfoNotExpired(activity,info)
    }
}
