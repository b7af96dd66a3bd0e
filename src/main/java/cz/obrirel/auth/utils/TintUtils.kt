package cz.obrirel.auth.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object TintUtils {
    /**
     * A tinted copy of the drawable, or null without a context or drawable.
     */
    fun getTintedDrawable(context: Context?, @DrawableRes drawableRes: Int, @ColorRes colorRes: Int): Drawable? {
        if (context == null) return null
        val drawable = ContextCompat.getDrawable(context, drawableRes)?.mutate() ?: return null
        return DrawableCompat.wrap(drawable).also {
            DrawableCompat.setTint(it, ContextCompat.getColor(context, colorRes))
        }
    }
}
