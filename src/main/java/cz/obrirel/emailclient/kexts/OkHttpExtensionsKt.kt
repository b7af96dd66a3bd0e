/*
 * Suspends the coroutine until an OkHttp call finishes, enqueuing it asynchronously and
 * registering the same callback as the cancellation handler.
 */
package cz.obrirel.emailclient.kexts

import cz.obrirel.androidnativekit.kexts.ContinuationCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Response

suspend fun Call.await(): Response = suspendCancellableCoroutine { continuation ->
    val callback = ContinuationCallback(this, continuation)
    enqueue(callback)
    continuation.invokeOnCancellation(callback)
}
