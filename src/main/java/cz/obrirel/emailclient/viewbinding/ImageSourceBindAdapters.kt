/*
 * Loads image sources into ImageViews with Coil through data binding. Each bind first cancels any
 * load still running for the view. A single source then becomes one request that targets the view.
 * A composite source starts two requests, the main image and its placeholder, whose custom targets
 * share a priority slot so that the main image is what stays, whichever request finishes first.
 * setupRequest turns the dp size, the effect string and the callbacks into builder options, and
 * setImageSourceParams sets the scale type and tint to match the drawable being shown.
 */
package cz.obrirel.emailclient.viewbinding

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import java.util.WeakHashMap

import androidx.databinding.BindingAdapter

import coil.ImageLoader
import coil.dispose
import coil.imageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import coil.size.Size
import coil.size.SizeResolver
import coil.size.ViewSizeResolver
import coil.target.Target
import coil.transform.CircleCropTransformation
import coil.transform.RoundedCornersTransformation

import cz.obrirel.emailclient.imgloading.IImageCallbacks
import cz.obrirel.emailclient.imgloading.model.ComposeImageSourcePreview
import cz.obrirel.emailclient.imgloading.model.CompositeImageSource
import cz.obrirel.emailclient.imgloading.model.IImageSource
import cz.obrirel.emailclient.imgloading.model.ISingleImageSource
import cz.obrirel.emailclient.imgloading.model.ITintedSingleImageSource
import cz.obrirel.emailclient.kexts.setTintColorRes
import cz.obrirel.emailclient.kexts.getThemeColor

/**
 * When imageEffect equals this value and the source's scale type is CENTER_CROP, a
 * CircleCropTransformation is applied.
 */
const val IMAGE_EFFECT_ROUND_WHEN_CROP = "roundWhenCrop"

// Composite loads use custom targets, so their disposables are kept per view to cancel them on rebind.
private val compositeDisposables = WeakHashMap<ImageView, Disposable>()

/**
 * With requireAll = false the adapter runs when any one of the three attributes is bound;
 * attributes that are not set arrive as null.
 */
@BindingAdapter("imageSource", "imageEffect", "imageCallbacks", requireAll = false)
fun ImageView.setImageSource(imageSource: IImageSource?,
                             imageEffect: String? = null,
                             callbacks: IImageCallbacks? = null) {
    // dispose if there was an image set before
    dispose()
    // This runs before any new load starts, so a composite load from an earlier bind cannot later
    // call setImageDrawable over the new image.
    compositeDisposables.remove(this)?.dispose()

    when (imageSource) {
        is ISingleImageSource -> {
            // Scale type and tint go on the view before enqueueing, so they already match when
            // Coil sets the drawable.
            setImageSourceParams(this, imageSource)

            val imageLoader = context.imageLoader
            ImageRequest.Builder(context)
                .data(imageSource.source)
                .target(this)
                .apply {
                    setupRequest(this@setImageSource, imageSource, imageEffect, callbacks)
                }
                .apply {
                    if (callbacks != null) {
                        // Callbacks get the error's throwable, or the final drawable after all
                        // transformations.
                        listener(onError = { _, result ->
                            callbacks.onLoadFailed(result.throwable)
                        }, onSuccess = { _, result ->
                            callbacks.onResourceReady(result.drawable)
                        })
                    }
                }
                .build()
                .run {
                    // enqueue the request
                    imageLoader.enqueue(this)
                }
        }
        is CompositeImageSource -> {
            // The MultiDisposable is kept so that the next bind cancels both requests.
            compositeDisposables[this] = loadMultiple(imageSource, imageEffect, callbacks)
        }
        is ComposeImageSourcePreview -> {
            // nothing to load here
        }
        // A null source only cancels pending loads; whatever drawable the view already shows
        // stays.
        null -> {}
    }
}

/**
 * An explicit imageSize is in dp and is scaled by screen density, e.g. 48x48 at density 3.0
 * requests 144x144 px; without it the size is left to the caller or Coil's default.
 */
private fun ImageRequest.Builder.setupRequest(
    view: ImageView,
    imageSource: ISingleImageSource,
    imageEffect: String?,
    callbacks: IImageCallbacks?,
): ImageRequest.Builder {
    val density = view.context.resources.displayMetrics.density
    imageSource.imageSize?.let {
        size((it.x * density).toInt(), (it.y * density).toInt())
    }
    if (shouldCenterCrop(imageSource.scaleType, imageEffect))
        transformations(CircleCropTransformation())
    if (shouldRoundCorners(imageEffect))
        // The radius comes from the digits after "round:", e.g. "round:8" at density 2.0 gives a
        // 16 px corner radius; an unparsable value gives 0.
        transformations(RoundedCornersTransformation(getImageEffectCornerRadiusDp(imageEffect) * density))
    if (callbacks != null) {
        // The drawable handed to callbacks is then not backed by a hardware bitmap.
        allowHardware(false)
    }
    return this
}

/**
 * Enqueues the main image (priority 0) and the placeholder (priority 1) at the same time, and
 * returns a disposable that cancels both.
 */
fun ImageView.loadMultiple(
    source: CompositeImageSource,
    imageEffect: String?,
    callbacks: IImageCallbacks? = null,
    imageLoader: ImageLoader = context.imageLoader,
): Disposable {
    // One-element arrays act as mutable counters shared by both targets' callbacks.
    val errorCounter = IntArray(1) { 0 }
    val successPriority = IntArray(1) { Int.MAX_VALUE }

    fun ImageRequest.Builder.loadMultipleTarget(imageSource: ISingleImageSource, priority: Int): ImageRequest.Builder {
        return this.target(object : Target {
            override fun onStart(placeholder: Drawable?) {
            }

            override fun onError(error: Drawable?) {
                errorCounter[0]++
                if (errorCounter[0] == 2) {
                    // we encountered two errors so we can assume all two sources failed
                    callbacks?.onLoadFailed(IllegalStateException("All sources failed"))
                }
            }

            override fun onSuccess(result: Drawable) {
                // A lower number wins. If the placeholder (1) lands first, the slot becomes 1 and
                // it is shown; the main image (0) then still passes and replaces it. If the main
                // image lands first, the slot is 0 and the placeholder is ignored.
                if (successPriority[0] > priority) {
                    // no source with a higher priority has succeeded yet
                    // so we just shift our success index
                    successPriority[0] = priority
                    // and set success image to the view
                    setImageSourceParams(this@loadMultiple, imageSource)
                    this@loadMultiple.setImageDrawable(result)
                    callbacks?.onResourceReady(result)
                } else {
                    // a source with a higher priority already succeeded
                    // nothing to do here
                }
            }
        })
    }

    val imageRequest = ImageRequest.Builder(context)
        .data(source.imageSource.source)
        .size(this, source.imageSource)
        .apply {
            setupRequest(this@loadMultiple, source.imageSource, imageEffect, callbacks)
        }
        .apply {
            loadMultipleTarget(source.imageSource, 0)
        }
        .build()

    // The view starts with the placeholder's scale type and tint; the winning source's params are
    // applied again on success.
    setImageSourceParams(this, source.placeholderSource)

    val placeholderRequest = ImageRequest.Builder(context)
        .data(source.placeholderSource.source)
        .size(this, source.placeholderSource)
        .apply {
            setupRequest(this@loadMultiple, source.placeholderSource, imageEffect, callbacks)
        }
        .apply {
            loadMultipleTarget(source.placeholderSource, 1)
        }
        .build()

    return MultiDisposable(listOf(imageLoader.enqueue(imageRequest), imageLoader.enqueue(placeholderRequest)))
}

private fun ImageRequest.Builder.size(view: View, source: ISingleImageSource): ImageRequest.Builder {
    val scaleType = source.scaleType
    // scale types that don't scale the image load it in its original size
    size(
        if (scaleType != ScaleType.CENTER && scaleType != ScaleType.MATRIX && scaleType != ScaleType.CENTER_INSIDE)
            ViewSizeResolver(view)
        else
            SizeResolver(Size.ORIGINAL)
    )
    return this
}

private fun shouldRoundCorners(imageEffect: String?): Boolean {
    return imageEffect != null && imageEffect.startsWith("round:")
}

private fun getImageEffectCornerRadiusDp(imageEffect: String?): Int {
    // The substring starts at index 6, just after the six characters of "round:"; this is only
    // reached after shouldRoundCorners has checked that prefix.
    val cornersStr = imageEffect?.substring(6) ?: ""
    return try {
        cornersStr.toInt()
    } catch (t: Throwable) {
        Log.d("ImageSourceBind", "Failed to parse rounded image effect [$imageEffect]: ${t.message}")
        0
    }
}

private fun setImageSourceParams(view: ImageView, source: ISingleImageSource) {
    view.scaleType = source.scaleType

    if (source is ITintedSingleImageSource) {
        val tintColorRes = resolveTintColorRes(view.context, source)
        view.setTintColorRes(tintColorRes, source.tintMode)
    }
    else {
        // A source without tint clears the tint with 0, so a reused view does not keep a tint from
        // its previous source.
        view.setTintColorRes(0)
    }
}

private fun resolveTintColorRes(context: Context, source: ITintedSingleImageSource): Int {
    return when {
        // A direct color resource takes precedence over a theme attribute; with neither set, 0 is
        // returned.
        source.tintColorRes > 0 -> source.tintColorRes
        source.tintColorThemeAttribute > 0 -> context.getThemeColor(source.tintColorThemeAttribute, false)
        else -> 0
    }
}

private fun shouldCenterCrop(type: ScaleType?, imageEffect: String?): Boolean {
    return type == ScaleType.CENTER_CROP && imageEffect == IMAGE_EFFECT_ROUND_WHEN_CROP
}
