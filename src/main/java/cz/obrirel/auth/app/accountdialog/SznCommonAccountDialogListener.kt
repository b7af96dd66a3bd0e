package cz.obrirel.auth.app.accountdialog

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import cz.obrirel.auth.SznAccountManager
import cz.obrirel.auth.SznUser
import kotlinx.coroutines.launch

/**
 * The usual answers: sign-in with the given scopes for a new account or a repeated sign-in, the
 * chosen account made the default, a logged-out account removed.
 */
open class SznCommonAccountDialogListener(
    private val activity: AppCompatActivity,
    private val scopes: String
) : ISznAccountDialogListener {

    private val accountManager get() = SznAccountManager.instance(activity)

    override fun onAction(user: SznUser, action: IAccountDialogAction) {}

    override fun onAccountSelected(user: SznUser) {
        activity.lifecycleScope.launch { accountManager.setDefaultAccount(user) }
    }

    override fun onAccountLogOut(user: SznUser) {
        activity.lifecycleScope.launch { accountManager.removeAccount(user) }
    }

    override fun onAddAccount() {
        accountManager.login(activity, scopes)
    }

    override fun onRelogin(user: SznUser) {
        accountManager.login(activity, user.accountName, scopes)
    }
}
