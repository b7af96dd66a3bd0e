/*
 * Describes an image from an Android resource id, centered without scaling by default, with a
 * default tint color resource.
 */
package cz.obrirel.emailclient.imgloading.model

import android.graphics.Point
import android.widget.ImageView.ScaleType
import androidx.annotation.ColorRes

import cz.obrirel.emailclient.R

/**
 * [IImageSource] implementation with resource [source].
 */
data class ResourceImageSource(
    override val source: Int,
    override val scaleType: ScaleType = ScaleType.CENTER,
    @ColorRes
    val tintColorRes: Int = R.color.color_icon_gray,
    override val imageSize: Point? = null
) : ISingleImageSource {
    /**
     * Android uses id 0 for no resource, so 0 marks the source empty and any other id counts as
     * loadable.
     */
    private val isEmpty: Boolean = source == 0

    override fun isEmpty(): Boolean = isEmpty
}
