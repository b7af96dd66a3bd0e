/*
 * These are view extensions: loadImageUrl enqueues a circle-cropped Coil request that uses resId
 * as both placeholder and error image, and it shows resId alone when there is no URL.
 */
package cz.obrirel.auth.widget

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView

import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

fun ImageView.loadImageUrl(imageUrl: String?, resId: Int) {
    // With a null or empty URL and a resId of 0, the view keeps its current image.
    if (!imageUrl.isNullOrEmpty()) {
        ImageRequest.Builder(context).apply {
            placeholder(resId)
            error(resId)
            data(imageUrl)
            transformations(CircleCropTransformation())
            target(this@loadImageUrl)
        }.build().also { imageRequest ->
            CoilImageLoader.getImageLoader(context).enqueue(imageRequest)
        }
    } else if (resId != 0) {
        setImageResource(resId)
    }
}

fun ImageView.setSrcRes(resId: Int) {
    setImageResource(resId)
}

fun TextView.setBold(bold: Boolean) {
    typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
}
