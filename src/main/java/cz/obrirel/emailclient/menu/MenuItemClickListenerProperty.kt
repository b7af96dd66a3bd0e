/*
 * Defaultable holder for a menu item click listener, built from its default listener.
 */
package cz.obrirel.emailclient.menu

import cz.obrirel.emailclient.utils.property.DefaultableProperty

class MenuItemClickListenerProperty(defaultValue: IMenuItemClickListener)
	: DefaultableProperty<IMenuItemClickListener>(defaultValue)
