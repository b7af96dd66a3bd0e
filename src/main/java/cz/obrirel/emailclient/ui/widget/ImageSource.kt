/*
 * Renders an image source in Compose by its runtime type: a preview source becomes a plain green
 * box, a single source is loaded through Coil's AsyncImage, and a composite source loads its main
 * image with SubcomposeAsyncImage while drawing its placeholder source in the loading and error
 * slots. Any other source type renders nothing. Private extension properties translate each
 * source's ImageView scale type and PorterDuff tint settings into Compose alignment, content scale
 * and color filter. When a source carries an image size, the caller's modifier goes on an outer
 * centering Box and the image gets a fixed dp size; otherwise the caller's modifier goes straight
 * onto the image.
 */
package cz.obrirel.emailclient.ui.widget

import android.graphics.PorterDuff
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageScope
import coil.request.ImageRequest
import coil.size.Size
import cz.obrirel.emailclient.apitools.getColorCompat
import cz.obrirel.emailclient.imgloading.model.ComposeImageSourcePreview
import cz.obrirel.emailclient.imgloading.model.CompositeImageSource
import cz.obrirel.emailclient.imgloading.model.IImageSource
import cz.obrirel.emailclient.imgloading.model.ISingleImageSource
import cz.obrirel.emailclient.imgloading.model.ITintedSingleImageSource
import cz.obrirel.emailclient.kexts.getThemeColor

@Composable
fun Image(
    modifier: Modifier = Modifier,
    source: IImageSource,
    contentDescription: String? = null,
    size: Size? = null
) {
    // Branches are tried top to bottom, so a source matching several types takes the first
    // matching branch.
    when (source) {
        is ComposeImageSourcePreview -> {
            Box(modifier.background(Color.Green))
        }
        is ISingleImageSource -> {
            AsyncImageInternal(
                modifier = modifier,
                source = source,
                contentDescription,
                size
            )
        }
        is CompositeImageSource -> {
            // Shown both while loading and on error
            val placeholder: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State) -> Unit = {
                AsyncImageInternal(
                    modifier = modifier,
                    source = source.placeholderSource,
                    contentDescription,
                    size
                )
            }
            // Only the main image's size decides this split; the placeholder is laid out
            // separately by AsyncImageInternal from its own size and the same caller modifier.
            val boxModifier = if (source.imageSource.hasSize) modifier else Modifier
            val imageModifier = if (source.imageSource.hasSize) source.imageSource.sizeModifier else modifier

            Box(boxModifier, contentAlignment = Alignment.Center) {
                // The subcompose variant is used because loading and error here take composable
                // content rather than painters.
                SubcomposeAsyncImage(
                    model = createImageRequest(source.imageSource.source, size),
                    contentDescription = contentDescription,
                    modifier = imageModifier,
                    loading = placeholder,
                    error = placeholder,
                    alignment = source.imageSource.alignment,
                    contentScale = source.imageSource.contentScale,
                    colorFilter = source.imageSource.colorFilter
                )
            }
        }
        else -> {
        }
    }
}

@Composable
private fun AsyncImageInternal(
    modifier: Modifier,
    source: ISingleImageSource,
    contentDescription: String?,
    size: Size?
) {
    // Example: with an imageSize of 24 by 24, the Box takes the caller's modifier and the image is
    // fixed at 24.dp by 24.dp, centered inside it; with no imageSize, the Box is unmodified and
    // the image takes the caller's modifier.
    val boxModifier = if (source.hasSize) modifier else Modifier
    val imageModifier = if (source.hasSize) source.sizeModifier else modifier

    Box(boxModifier, contentAlignment = Alignment.Center) {
        AsyncImage(
            model = createImageRequest(source.source, size),
            contentDescription = contentDescription,
            modifier = imageModifier,
            alignment = source.alignment,
            contentScale = source.contentScale,
            colorFilter = source.colorFilter
        )
    }
}

/**
 * This is composable only because it reads LocalContext; when size is null the builder keeps its
 * default size handling.
 */
@Composable
private fun createImageRequest(data: Any?, size: Size?): ImageRequest {
    return ImageRequest.Builder(LocalContext.current)
        .data(data)
        .apply {
            if (size != null) {
                size(size)
            }
        }
        .build()
}

/**
 * The when is exhaustive over PorterDuff.Mode, so every tint mode has a Compose counterpart;
 * MULTIPLY maps to Modulate.
 */
private val ITintedSingleImageSource.blendMode: BlendMode
get() {
    return when(this.tintMode) {
        PorterDuff.Mode.CLEAR -> BlendMode.Clear
        PorterDuff.Mode.SRC -> BlendMode.Src
        PorterDuff.Mode.DST -> BlendMode.Dst
        PorterDuff.Mode.SRC_OVER -> BlendMode.SrcOver
        PorterDuff.Mode.DST_OVER -> BlendMode.DstOver
        PorterDuff.Mode.SRC_IN -> BlendMode.SrcIn
        PorterDuff.Mode.DST_IN -> BlendMode.DstIn
        PorterDuff.Mode.SRC_OUT -> BlendMode.SrcOut
        PorterDuff.Mode.DST_OUT -> BlendMode.DstOut
        PorterDuff.Mode.SRC_ATOP -> BlendMode.SrcAtop
        PorterDuff.Mode.DST_ATOP -> BlendMode.DstAtop
        PorterDuff.Mode.XOR -> BlendMode.Xor
        PorterDuff.Mode.LIGHTEN -> BlendMode.Lighten
        PorterDuff.Mode.DARKEN -> BlendMode.Darken
        PorterDuff.Mode.MULTIPLY -> BlendMode.Modulate
        PorterDuff.Mode.SCREEN -> BlendMode.Screen
        PorterDuff.Mode.ADD -> BlendMode.Plus
        PorterDuff.Mode.OVERLAY -> BlendMode.Overlay
    }
}

private val ITintedSingleImageSource.tintColor: Color?
@Composable
get() {
    val context = LocalContext.current

    // Remembered per source, resource, attribute and context, so the color is resolved again
    // when any of them changes.
    return remember(this, this.tintColorRes, this.tintColorThemeAttribute, context) {
        // A positive tintColorRes wins over the theme attribute; the attribute is used only when
        // the resource is not positive.
        when {
            this.tintColorRes > 0 -> {
                this.tintColorRes
            }
            this.tintColorThemeAttribute > 0 -> {
                // The value returned here is then passed to getColorCompat below as a color
                // resource id.
                context.getThemeColor(this.tintColorThemeAttribute, false)
            }
            else -> {
                // Zero, like any non-positive result from the branches above, is dropped by
                // takeIf, so the whole property yields null and no tint is applied.
                0
            }
        }.takeIf { it > 0 }?.let { colorRes ->
            Color(context.resources.getColorCompat(colorRes))
        }
    }
}

/**
 * Decides which of the two modifiers wraps the image in AsyncImageInternal and in the composite
 * branch.
 */
private val ISingleImageSource.hasSize: Boolean
    get() {
        return imageSize != null
    }

@Suppress("KotlinConstantConditions")
private val ISingleImageSource.alignment: Alignment
    get() = when (scaleType) {
        // MATRIX has no Compose mapping and throws IllegalStateException when read.
        ImageView.ScaleType.MATRIX -> throw IllegalStateException("unsupported")
        ImageView.ScaleType.FIT_XY -> Alignment.Center
        ImageView.ScaleType.FIT_START -> Alignment.TopStart
        ImageView.ScaleType.FIT_CENTER -> Alignment.Center
        // FIT_END maps to BottomEnd, so the image is bottom-aligned as it would be in an
        // ImageView.
        ImageView.ScaleType.FIT_END -> Alignment.BottomEnd
        ImageView.ScaleType.CENTER -> Alignment.Center
        ImageView.ScaleType.CENTER_CROP -> Alignment.Center
        ImageView.ScaleType.CENTER_INSIDE -> Alignment.Center
    }

@Suppress("KotlinConstantConditions")
private val ISingleImageSource.contentScale: ContentScale
    get() = when (scaleType) {
        ImageView.ScaleType.MATRIX -> throw IllegalStateException("unsupported")
        ImageView.ScaleType.FIT_XY -> ContentScale.FillBounds
        // FIT_START, FIT_CENTER and FIT_END all scale with Fit; they differ only through the
        // alignment chosen above.
        ImageView.ScaleType.FIT_START -> ContentScale.Fit
        ImageView.ScaleType.FIT_CENTER -> ContentScale.Fit
        ImageView.ScaleType.FIT_END -> ContentScale.Fit
        ImageView.ScaleType.CENTER -> ContentScale.None
        ImageView.ScaleType.CENTER_CROP -> ContentScale.Crop
        ImageView.ScaleType.CENTER_INSIDE -> ContentScale.Inside
    }

private val ISingleImageSource.sizeModifier: Modifier
get() {
    return imageSize?.let {
        // The x and y of imageSize are read as dp values, width first.
        Modifier.size(it.x.dp, it.y.dp)
    } ?: Modifier
}

private val ISingleImageSource.colorFilter: ColorFilter?
@Composable
get() {
    // Untinted sources get no filter at all.
    if(this !is ITintedSingleImageSource) {
        return null
    }
    // A tinted source whose color resolves to null is also drawn without a filter; otherwise the
    // color is applied with the blend mode mapped from its tint mode.
    val color = tintColor ?: return null
    return ColorFilter.tint(color, blendMode)
}
