package cz.obrirel.email.kexts

import android.app.Activity

import androidx.appcompat.app.AlertDialog

/**
 * Shows the alert dialog, but only if the activity is not finishing.
 */
fun AlertDialog.Builder.showSafe(activity: Activity): AlertDialog? {
    // Showing a dialog for a finishing activity can fail, and null tells the caller nothing was
    // shown.
    return if (!activity.isFinishing) show() else null
}
