/*
 * Declares the menu view's callbacks: drawer closing, account adding and options, preferences,
 * problem reports and menu item clicks, plus inherited inbox switching.
 */
package cz.obrirel.emailclient.menu.view

import cz.obrirel.emailclient.menu.data.MenuItem
import cz.obrirel.kommons.mvvm.IViewActions

interface IMenuViewActions : IViewActions, IUserProfileViewActions {

    fun closeDrawer()

    fun addAccount()

    fun openProblemReport()

    fun onMenuItemClicked(item: MenuItem)

    fun openAccountPreferences()

    fun openPreferences()

    fun showAccountOptions()
}
