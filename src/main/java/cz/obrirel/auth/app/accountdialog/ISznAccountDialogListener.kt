package cz.obrirel.auth.app.accountdialog

import cz.obrirel.auth.SznUser

/**
 * What the account dialogs ask the app to do.
 */
interface ISznAccountDialogListener {
    fun onAction(user: SznUser, action: IAccountDialogAction)
    fun onAccountSelected(user: SznUser)
    fun onAccountLogOut(user: SznUser)
    fun onAddAccount()
    fun onRelogin(user: SznUser)
}
