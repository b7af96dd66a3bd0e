/*
 * Routes folder message view actions: opening the menu and writing a message each log a stat
 * first, then delegate to the app window or the flow controller, while search goes straight to the
 * flow controller.
 */
package cz.obrirel.emailclient.foldermessages.view

import cz.obrirel.emailclient.home.IAppWindow
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.stats.EmailStats
import cz.obrirel.emailclient.uiflow.IUiFlowController

class FolderMessagesViewActions(
    private val appWindow: IAppWindow,
    private val flowController: IUiFlowController
) : IFolderMessagesViewActions {

    override fun openMenu() {
        EmailStats.logDrawerMenuIconClicked()
        appWindow.openDrawerMenu()
    }

    override fun openWriteMessage(inbox: Inbox?) {
        // With no inbox nothing happens, not even the stat log.
        if (inbox == null) {
            return
        }

        EmailStats.logNewMessageClick()
        flowController.openWriteMessage(inbox)
    }

    override fun openSearch() {
        flowController.openSearch()
    }
}
