package cz.obrirel.kommons.utils

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

object TintUtils {

    /**
     * The drawable tinted with [color]. With [mutate] the tint goes on a mutated copy, so other
     * users of the same drawable resource keep their colour.
     */
    fun getTintedDrawableByColor(drawable: Drawable, @ColorInt color: Int, mutate: Boolean): Drawable {
        val wrapped = DrawableCompat.wrap(if (mutate) drawable.mutate() else drawable)
        DrawableCompat.setTint(wrapped, color)
        return wrapped
    }
}
