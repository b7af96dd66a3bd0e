package cz.obrirel.auth.app.accountdialog

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import cz.obrirel.auth.R
import cz.obrirel.auth.SznAccountManager
import cz.obrirel.auth.SznUser
import kotlinx.coroutines.launch

/**
 * Asks whether to log the account out. Yes tells the listener to log it out, then runs
 * positiveCallback; no runs negativeCallback.
 */
class SznAccountRemoveDialog(
    private val activity: AppCompatActivity,
    private val user: SznUser,
    private val listener: ISznAccountDialogListener,
    private val positiveCallback: () -> Unit = {},
    private val negativeCallback: () -> Unit = {}
) {
    /** Asks only while the account is still stored. */
    fun showDialogIfNeed() {
        activity.lifecycleScope.launch {
            if (SznAccountManager.instance(activity).findAccountByUserId(user.userId) == null) return@launch
            AlertDialog.Builder(activity, R.style.SznAccountDialogTheme)
                .setMessage(activity.getString(R.string.sznauth_remove_account_message, user.accountName))
                .setPositiveButton(R.string.sznauth_log_out) { _, _ ->
                    listener.onAccountLogOut(user)
                    positiveCallback()
                }
                .setNegativeButton(android.R.string.cancel) { _, _ -> negativeCallback() }
                .show()
        }
    }
}
