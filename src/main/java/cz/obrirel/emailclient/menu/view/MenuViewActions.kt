/*
 * Turns each menu interaction into calls on app services. Most actions first log a stats event,
 * then forward to the UI flow controller, the inbox manager or a listener held in a property. Work
 * that must run in a coroutine is launched in the fragment's lifecycleScope, so it is cancelled
 * once the fragment's lifecycle is destroyed. Actions that need an account do nothing while there
 * is no active inbox.
 */
package cz.obrirel.emailclient.menu.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import cz.obrirel.emailclient.account.AccountActionListenerProperty
import cz.obrirel.emailclient.account.inbox
import cz.obrirel.emailclient.home.IAppWindow
import cz.obrirel.emailclient.inbox.IInboxManager
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.menu.MenuItemClickListenerProperty
import cz.obrirel.emailclient.menu.data.MenuItem
import cz.obrirel.emailclient.stats.EmailStats
import cz.obrirel.emailclient.uiflow.IUiFlowController
import kotlinx.coroutines.launch

class MenuViewActions(
    private val fragment: Fragment,
    private val appWindow: IAppWindow,
    private val uiFlowController: IUiFlowController,
    private val inboxManager: IInboxManager,
    private val menuItemClickListenerProperty: MenuItemClickListenerProperty,
    private val accountActionsListenerProperty: AccountActionListenerProperty,
) : IMenuViewActions {

    override fun addAccount() {
        EmailStats.logMenuAddAccountClick()
        // The listener is read at click time, so whichever listener the property currently holds
        // gets the event.
        accountActionsListenerProperty.get().onAddAccountClicked()
    }

    override fun openPreferences() {
        EmailStats.logMenuPreferencesClick()
        uiFlowController.openAppPreferences()
    }

    override fun openAccountPreferences() {
        // When there is no active inbox, this does nothing.
        inboxManager.activeInboxState.value.inbox?.let {
            uiFlowController.openAccountPreferences(it)
        }
    }

    override fun openProblemReport() {
        EmailStats.logMenuReportProblemClick()
        inboxManager.activeInboxState.value.inbox?.let { inbox ->
            fragment.lifecycleScope.launch {
                uiFlowController.openUserReport(inbox)
            }
        }
    }

    override fun setActiveInbox(inbox: Inbox) {
        // The switch is logged before the coroutine starts, so it is counted even if the switch is
        // cancelled or fails.
        EmailStats.logMenuAccountSwitch()
        fragment.lifecycleScope.launch {
            inboxManager.setActiveInbox(inbox)
        }
    }

    override fun showAccountOptions() {
        EmailStats.logMenuManageAccountsClick()
        accountActionsListenerProperty.get().onManageAccountsClicked()
    }

    override fun onMenuItemClicked(item: MenuItem) {
        // The item is passed through unchanged, with no stats event logged.
        menuItemClickListenerProperty.get().onMenuItemClicked(item)
    }

    override fun closeDrawer() {
        // Only this action closes the drawer; none of the other actions here close it.
        appWindow.closeDrawerMenu()
    }
}
