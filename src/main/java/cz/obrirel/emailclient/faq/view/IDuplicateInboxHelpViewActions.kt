/*
 * Callbacks from the duplicate-inbox help screen: open account settings, or go back.
 */
package cz.obrirel.emailclient.faq.view

import cz.obrirel.kommons.mvvm.IViewActions

interface IDuplicateInboxHelpViewActions : IViewActions {
    fun showAccountsSettings()
    fun onBack()
}
