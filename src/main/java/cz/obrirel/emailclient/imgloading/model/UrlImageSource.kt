package cz.obrirel.emailclient.imgloading.model

import android.graphics.Point
import android.widget.ImageView.ScaleType

/**
 * [ISingleImageSource] implementation with [String] url source of image data.
 */
data class UrlImageSource(
    override val source: String,
    override val scaleType: ScaleType = ScaleType.CENTER_CROP,
    override val imageSize: Point? = null
) : ISingleImageSource {
    override fun isEmpty(): Boolean = isEmpty

    /**
     * Computed once: an empty or whitespace-only url counts as having nothing to load.
     */
    private val isEmpty = source.isBlank()
}
