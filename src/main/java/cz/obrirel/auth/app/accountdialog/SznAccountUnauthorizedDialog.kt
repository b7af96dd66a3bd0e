package cz.obrirel.auth.app.accountdialog

import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import cz.obrirel.auth.SznUser

/**
 * The account dialog opened on an account whose authorization ended, offering a new sign-in or a
 * log-out. The dismiss listener learns how the dialog was closed.
 */
class SznAccountUnauthorizedDialog(
    activity: AppCompatActivity,
    user: SznUser,
    listener: ISznAccountDialogListener,
    @StyleRes themeRes: Int,
    dismissListener: (DismissSource) -> Unit
) {
    enum class DismissSource {
        /** The close button. */
        CloseButton,
        /** Back key or a touch outside. */
        Cancelled,
        /** A button that handed over to the listener. */
        Action,
        /** dismiss() called by the app. */
        Dismissed
    }

    private val dialog = AccountDialog(activity, listener, emptyList(), themeRes, user, dismissListener)

    fun showDialog() = dialog.show()

    fun dismiss() = dialog.dismiss()
}
