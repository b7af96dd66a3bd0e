/*
 * Builds the Coil image loader that loads attachment image requests over HTTP through the app's
 * OkHttp client. Attachment requests get their cache key from AttachmentImageKeyer and their data
 * from AttachmentImageFetcher, and SvgDecoder handles SVG content; other requests load through the
 * same call factory.
 */
package cz.obrirel.emailclient.imgloading.coil

import android.content.Context
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.SvgDecoder
import coil.memory.MemoryCache
import cz.obrirel.emailclient.attachment.IAttachmentImageRequest
import cz.obrirel.emailclient.attachment.IAttachmentProvider
import cz.obrirel.emailclient.imgloading.coil.components.AttachmentImageFetcher
import cz.obrirel.emailclient.imgloading.coil.components.AttachmentImageKeyer
import okhttp3.Call
import okhttp3.OkHttpClient

class CoilImageLoaderFactory(
    private val context: Context,
    private val httpClient: OkHttpClient,
    private val attachmentProvider: IAttachmentProvider
) : ImageLoaderFactory {
    override fun newImageLoader(): ImageLoader {
        // Wraps the client so the attachment fetcher and Coil's own network loading both create
        // calls through one shared OkHttpClient.
        val factory: Call.Factory = Call.Factory { httpClient.newCall(it) }

        return ImageLoader.Builder(context)
            .components {
                add(AttachmentImageKeyer(), IAttachmentImageRequest::class.java)
                add(
                    AttachmentImageFetcher.Factory(
                        attachmentProvider,
                        factory
                    ),
                    IAttachmentImageRequest::class.java
                )
                add(SvgDecoder.Factory())
            }
            .memoryCache {
                // Caps the in-memory image cache at a tenth of the memory available to the app.
                MemoryCache.Builder(context).maxSizePercent(0.1).build()
            }
            .callFactory(factory)
            .build()
    }
}
