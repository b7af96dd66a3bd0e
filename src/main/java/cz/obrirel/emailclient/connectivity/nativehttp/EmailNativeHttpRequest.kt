/*
 * Adapts a retrying OkHttp request so that a file, given as a URI string, can be sent as a raw
 * octet-stream body.
 */
package cz.obrirel.emailclient.connectivity.nativehttp

import android.content.Context

import cz.obrirel.androidnativekit.http.IHttpRequestCallbacks
import cz.obrirel.androidnativekit.http.RetryableOkHttpRequest
import cz.obrirel.androidnativekit.http.debug.INetworkStatsLogger

import kotlinx.coroutines.CoroutineScope

import okhttp3.OkHttpClient

class EmailNativeHttpRequest(
    private val context: Context,
    httpClient: OkHttpClient,
    scope: CoroutineScope,
    logger: INetworkStatsLogger?,
    callbacks: IHttpRequestCallbacks,
    retryConfig: RetryableOkHttpRequest.RetryConfig
) : RetryableOkHttpRequest(httpClient, scope, logger, callbacks, retryConfig) {

    override fun sendAsync(fileUri: String) {
        // The header is set before the body is sent, so the file is always typed as raw bytes,
        // whatever its real type.
        setRequestHeader("content-type", "application/octet-stream")
        sendAsync(FileUriData(context, fileUri))
    }
}
