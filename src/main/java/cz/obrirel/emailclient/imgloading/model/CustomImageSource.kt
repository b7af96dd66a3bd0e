/*
 * Holds an image source of any type, cropped to center by default.
 */
package cz.obrirel.emailclient.imgloading.model

import android.graphics.Point
import android.widget.ImageView.ScaleType

/**
 * [ISingleImageSource] implementation with custom [source].
 */
data class CustomImageSource(
    override val source: Any,
    override val scaleType: ScaleType = ScaleType.CENTER_CROP,
    override val imageSize: Point? = null
) : ISingleImageSource {
    override fun isEmpty(): Boolean = isEmpty

    /**
     * Assigned only here, so this source reports non-empty whatever it holds.
     */
    private var isEmpty: Boolean = false
}
