/*
 * Bridges the shared account dialog callbacks to the email app. Each callback launches a coroutine
 * in the activity's lifecycle scope, so its work stops when the activity is destroyed. Selection
 * and logout pass the user to the account manager, while an action first loads that user's inbox.
 */
package cz.obrirel.emailclient.uiflow

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import cz.obrirel.auth.SznUser
import cz.obrirel.auth.app.accountdialog.IAccountDialogAction
import cz.obrirel.auth.app.accountdialog.SznCommonAccountDialogListener
import cz.obrirel.emailclient.account.IAccountManager
import cz.obrirel.emailclient.inbox.IInboxManager
import cz.obrirel.emailclient.inbox.InboxIds
import kotlinx.coroutines.launch

open class EmailAccountDialogListener(
    private val activity: AppCompatActivity,
    private val flowController: IUiFlowController,
    private val accountManager: IAccountManager,
    private val inboxManager: IInboxManager,
) : SznCommonAccountDialogListener(activity, "r:email,r:ucet"){

    override fun onAction(user: SznUser, action: IAccountDialogAction) {
        activity.lifecycleScope.launch {
            // The inbox is looked up by the user's id. Only a successful load opens the account
            // preferences, and the kind of action passed in is not checked.
            inboxManager.loadInbox(InboxIds(user.userId)).onSuccess { inbox ->
                flowController.openAccountPreferences(inbox)
            }
        }
    }

    override fun onAccountSelected(user: SznUser) {
        activity.lifecycleScope.launch {
            accountManager.setActiveUserAndInbox(user)
        }
    }

    override fun onAccountLogOut(user: SznUser) {
        activity.lifecycleScope.launch {
            accountManager.logOutUser(user)
        }
    }

}
