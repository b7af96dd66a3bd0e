/*
 * Lets callers open or close the drawer menu and observe its state.
 */
package cz.obrirel.emailclient.home

import androidx.lifecycle.LiveData

interface IAppWindow {

	fun openDrawerMenu()

	fun closeDrawerMenu()

	val isMenuOpened: LiveData<*>
}
