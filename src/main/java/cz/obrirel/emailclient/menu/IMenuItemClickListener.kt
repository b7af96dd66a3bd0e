/*
 * Single-method callback taking a MenuItem; being a fun interface, it accepts a lambda.
 */
package cz.obrirel.emailclient.menu

import cz.obrirel.emailclient.menu.data.MenuItem

fun interface IMenuItemClickListener {

	fun onMenuItemClicked(menuItem: MenuItem)

}
