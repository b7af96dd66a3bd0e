/*
 * Turns an attachment image request into a URL and loads it over HTTP. getWidth and getHeight
 * clamp the target size to at most 1024 pixels per side. AttachmentImageKeyer calls the same
 * helpers, so a cache key always matches the size that was fetched. The attachment provider builds
 * the URL, and createUrlResult performs the call.
 */
package cz.obrirel.emailclient.imgloading.coil.components

import coil.ImageLoader
import coil.fetch.Fetcher
import coil.fetch.FetchResult
import coil.request.Options
import coil.size.Dimension
import cz.obrirel.emailclient.attachment.DocumentAttachmentImageRequest
import cz.obrirel.emailclient.attachment.IAttachmentImageRequest
import cz.obrirel.emailclient.attachment.IAttachmentProvider
import cz.obrirel.emailclient.attachment.PhotoAttachmentImageRequest
import cz.obrirel.emailclient.imgloading.coil.util.createUrlResult
import okhttp3.Call
import kotlin.math.min

class AttachmentImageFetcher(
    private val attachmentProvider: IAttachmentProvider,
    private val callFactory: Call.Factory,
    private val data: IAttachmentImageRequest,
    private val options: Options
) : Fetcher {
    override suspend fun fetch(): FetchResult {
        val width = getWidth(options)
        val height = getHeight(options)

        // Request types other than photo or document get an empty URL, which createUrlResult
        // rejects with IllegalStateException.
        val url = when(data) {
            is PhotoAttachmentImageRequest -> getUrl(data, width, height)
            is DocumentAttachmentImageRequest -> getUrl(data, width, height)
            else -> ""
        }

        return createUrlResult(callFactory, url, options)
    }

    private fun getUrl(request: PhotoAttachmentImageRequest, width: Int, height: Int): String {
        // Preview mode ignores the target size; every other mode asks the provider for a full
        // image scaled to width and height.
        return when (request.mode) {
            PhotoAttachmentImageRequest.PhotoMode.Preview -> attachmentProvider.createPreviewImageUrl(
                request.attachment
            )
            else -> attachmentProvider.createFullImageUrl(request.attachment, width, height)
        }
    }

    private fun getUrl(request: DocumentAttachmentImageRequest, width: Int, height: Int): String {
        return attachmentProvider.createDocumentPreviewUrl(
            request.attachment, request.page, width, height
        )
    }

    companion object {
        private const val MAX_SIZE = 1024

        fun getWidth(options: Options): Int {
            val widthPx = options.size.width
            // A dimension that is not in pixels, such as an undefined size, falls back to
            // MAX_SIZE. Pixel values are clamped, so 2000 px gives 1024 and 300 px stays 300.
            return min((widthPx as? Dimension.Pixels)?.px ?: MAX_SIZE, MAX_SIZE)
        }

        fun getHeight(options: Options): Int {
            val heightPx = options.size.height
            return min((heightPx as? Dimension.Pixels)?.px ?: MAX_SIZE, MAX_SIZE)
        }
    }

    /**
     * Registered in CoilImageLoaderFactory for IAttachmentImageRequest data. create makes a new
     * fetcher for each request, sharing the provider and call factory.
     */
    class Factory(
        private val attachmentProvider: IAttachmentProvider,
        private val callFactory: Call.Factory
    ) : Fetcher.Factory<IAttachmentImageRequest> {

        override fun create(
            data: IAttachmentImageRequest,
            options: Options,
            imageLoader: ImageLoader
        ): Fetcher {
            return AttachmentImageFetcher(
                attachmentProvider,
                callFactory,
                data,
                options

            )
        }
    }
}
