/*
 * Describes one loadable image: its data, scale type and optional target size.
 */
package cz.obrirel.emailclient.imgloading.model

import android.graphics.Point
import android.widget.ImageView.ScaleType

sealed interface ISingleImageSource : IImageSource {
    val source: Any
    val scaleType: ScaleType
    val imageSize: Point?
}
