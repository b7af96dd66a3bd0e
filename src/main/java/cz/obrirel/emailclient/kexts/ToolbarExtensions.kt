/*
 * Adds one always-shown toolbar action per MenuItem, tinted from the theme, and forwards each
 * click to the listener held by the property.
 */
package cz.obrirel.emailclient.kexts

import androidx.appcompat.widget.Toolbar
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.menu.MenuItemClickListenerProperty
import cz.obrirel.emailclient.menu.data.MenuItem

fun Toolbar.addCustomMenuItems(items: List<MenuItem>, listener: MenuItemClickListenerProperty) {
    items.forEach { menuListItem ->
        menu?.add(menuListItem.label)?.apply {
            setAttrTintedIcon(context, menuListItem.icon, R.attr.toolbarIconTint)
            setShowAsActionFlags(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS)
            setOnMenuItemClickListener {
                // The listener is fetched from the property on each click, not when the item is
                // added.
                listener.get().onMenuItemClicked(menuListItem)
                // Returning true marks the click as handled.
                true
            }
        }
    }
}
