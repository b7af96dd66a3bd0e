/*
 * Checks whether the system download provider package is enabled and, if it is not, asks the user
 * to turn it on in system settings. requestIfNotEnabled reads the state through isEnabled. Only
 * when the package is disabled and the activity is resumed does it post showRequestDialog to the
 * main dispatcher. Confirming the dialog runs enableDownloadManager. The boolean is returned at
 * once, before the user answers.
 */
package cz.obrirel.emailclient.attachment.downloader

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import cz.obrirel.emailclient.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Determines whether the download manager is enabled by reading the enabled setting
 * of its package via `PackageManager.getApplicationEnabledSetting`.
 */
object DownloadManagerResolver {

  /**
   * Package queried for its enabled state and put into the settings URI.
   */
  private const val DOWNLOAD_MANAGER_PACKAGE_NAME = "com.android.providers.downloads"

  /**
   * If download manager is not enabled and the activity is resumed, show request dialog.
   * @param activity activity
   * @return true, if DownloadManager is enabled
   */
  fun requestIfNotEnabled(activity: AppCompatActivity): Boolean {
    val enabled = isEnabled(activity)
    // Outside the RESUMED state nothing is shown and only false is returned.
    if (!enabled && activity.lifecycle.currentState == (Lifecycle.State.RESUMED)) {
      // Running in lifecycleScope cancels the pending dialog if the activity is destroyed before
      // it runs.
      activity.lifecycleScope.launch(Dispatchers.Main) { showRequestDialog(activity) }
    }
    return enabled
  }

  private fun showRequestDialog(context: Context) {
    AlertDialog.Builder(context)
      .setTitle(R.string.emailclient_caption_warning)
      .setMessage(R.string.emailclient_download_manager_enable)
      .setPositiveButton(R.string.emailclient_dialog_ok) { _, _ -> enableDownloadManager(context) }
      .setNegativeButton(R.string.emailclient_txt_cancel, null)
      .setCancelable(false)
      .show()
      .setCanceledOnTouchOutside(false)
  }

  /**
   * A package that is not installed makes getApplicationEnabledSetting throw
   * IllegalArgumentException, which is treated as disabled.
   */
  private fun isEnabled(context: Context): Boolean {
    val setting = try {
      context.packageManager.getApplicationEnabledSetting(DOWNLOAD_MANAGER_PACKAGE_NAME)
    } catch (ex: IllegalArgumentException) {
      return false
    }
    // Any state besides the three disabled ones counts as enabled, so both DEFAULT and ENABLED
    // return true.
    return setting != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
      && setting != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
      && setting != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
  }

  private fun enableDownloadManager(context: Context) {
    try {
      Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).let {
        it.data = Uri.parse("package:$DOWNLOAD_MANAGER_PACKAGE_NAME")
        context.startActivity(it)
      }
    } catch (ex: ActivityNotFoundException) {
      ex.printStackTrace()
      context.startActivity(Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS))
    }
  }
}
