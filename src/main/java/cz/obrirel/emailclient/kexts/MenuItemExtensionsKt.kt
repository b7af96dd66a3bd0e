/*
 * Sets a menu item's icon to a drawable tinted with the colour that a theme attribute resolves to
 * in the given context.
 */
package cz.obrirel.emailclient.kexts

import android.content.Context
import android.view.MenuItem
import androidx.appcompat.content.res.AppCompatResources
import cz.obrirel.kommons.utils.TintUtils

fun MenuItem.setAttrTintedIcon(context: Context, iconResId: Int, colorAttrResId: Int) {
    // If the drawable resource can't be loaded, getDrawable returns null and the item keeps its
    // current icon.
    AppCompatResources.getDrawable(context, iconResId)?.let { drawable ->
        icon = drawable.let { icon ->
            TintUtils.getTintedDrawableByColor(
                icon, context.getThemeColor(colorAttrResId), true
            )
        }
    }
}
