/*
 * Runs an HTTP request for an image URL and wraps the response body as a Coil SourceResult. The
 * coroutine suspends until OkHttp's asynchronous callback resumes it, and the same callback object
 * is registered as the cancellation handler.
 */
package cz.obrirel.emailclient.imgloading.coil.util

import android.webkit.MimeTypeMap
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.fetch.SourceResult
import coil.network.HttpException
import coil.request.Options
import cz.obrirel.androidnativekit.kexts.ContinuationCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Request
import okhttp3.ResponseBody

suspend fun createUrlResult(
    factory: Call.Factory,
    url: String,
    options: Options,
    mimeType: String? = null,
    source: DataSource = DataSource.NETWORK,
): SourceResult {
    // Blank URLs, including the empty fallback from AttachmentImageFetcher, fail before any call
    // is made.
    if (url.isBlank()) {
        throw IllegalStateException("Can't open stream, url is empty")
    }

    val request = Request.Builder()
        .url(url)
        .headers(options.headers)
        .build()
    val call = factory.newCall(request)

    val response = suspendCancellableCoroutine { continuation ->
        val callbacks = ContinuationCallback(call, continuation)
        call.enqueue(callbacks)

        continuation.invokeOnCancellation(callbacks)
    }

    // On a non-success status the body is closed before HttpException is thrown, so the connection
    // is released.
    if (!response.isSuccessful) {
        response.body?.close()
        throw HttpException(response)
    }

    val body = response.body ?: throw IllegalStateException("Null response body!")

    return SourceResult(
        source = ImageSource(body.source(), options.context),
        mimeType = mimeType ?: getMimeType(url, body),
        dataSource = source,
    )
}

/**
 * Takes the mime type from the response content type; if it is missing or text/plain,
 * tries the url extension instead.
 */
fun getMimeType(url: String, body: ResponseBody): String? {
    val contentType = body.contentType()?.toString()

    // For example, a text/plain response for a URL ending in .png yields image/png. If the
    // extension is unknown, text/plain itself is returned. A header of "image/svg+xml;
    // charset=utf-8" is cut to "image/svg+xml".
    if (contentType == null || contentType.startsWith("text/plain")) {
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url))
        if (!type.isNullOrBlank()) return type
    }
    return contentType?.substringBefore(';')
}
