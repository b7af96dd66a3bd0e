/*
 * Adds tint settings (a color resource, a theme attribute and a blend mode) to a single image
 * source.
 */
package cz.obrirel.emailclient.imgloading.model

import android.graphics.PorterDuff
import androidx.annotation.ColorRes

interface ITintedSingleImageSource : ISingleImageSource {
    @get:ColorRes
    val tintColorRes: Int

    /**
     * Tint color as a theme attribute.
     */
    val tintColorThemeAttribute: Int

    val tintMode: PorterDuff.Mode
}
