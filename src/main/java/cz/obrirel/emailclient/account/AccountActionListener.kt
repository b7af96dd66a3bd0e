package cz.obrirel.emailclient.account

import cz.obrirel.emailclient.uiflow.IUiFlowController

/**
 * Clicks on the menu's account actions.
 */
interface IAccountActionListener {
    fun onAddAccountClicked()
    fun onManageAccountsClicked()
}

/**
 * The menu's account actions, through the home screen's flow: Add account opens the sign-in
 * screen for a new account, the account header opens the account dialog.
 */
class AccountActionListener(private val flowController: IUiFlowController) : IAccountActionListener {
    override fun onAddAccountClicked() {
        flowController.openLoginForm()
    }

    override fun onManageAccountsClicked() {
        flowController.showAccountOptions()
    }
}
