package cz.obrirel.emailclient.account

/**
 * Clicks on the menu's account actions.
 */
interface IAccountActionListener {
    fun onAddAccountClicked()
    fun onManageAccountsClicked()
}

/**
 * The listener the menu starts with, until the home screen sets its own; it only logs the click.
 */
class AccountActionListener(private val accountManager: IAccountManager) : IAccountActionListener {
    override fun onAddAccountClicked() {
        android.util.Log.d("AccountActionListener", "onAddAccountClicked: no listener set")
    }

    override fun onManageAccountsClicked() {
        android.util.Log.d("AccountActionListener", "onManageAccountsClicked: no listener set")
    }
}
