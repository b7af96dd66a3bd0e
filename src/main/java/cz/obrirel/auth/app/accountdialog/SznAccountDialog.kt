package cz.obrirel.auth.app.accountdialog

import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import cz.obrirel.auth.R

/**
 * The account dialog: switch between the stored accounts, log out, add an account, or pick one of
 * the app's actions.
 */
class SznAccountDialog(
    private val activity: AppCompatActivity,
    private val listener: ISznAccountDialogListener,
    private val actions: ArrayList<AccountDialogAction> = arrayListOf(),
    @StyleRes private val theme: Int = R.style.SznAccountDialogTheme
) {
    fun showDialog() {
        AccountDialog(activity, listener, actions, theme, null).show()
    }
}
