/*
 * Suspends until an enqueued OkHttp call delivers its response through ContinuationCallback. The
 * callback is also registered with invokeOnCancellation, so it is notified when the waiting
 * coroutine is cancelled.
 */
package cz.obrirel.androidnativekit.kexts

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Response

suspend fun Call.await(): Response {
    return suspendCancellableCoroutine { continuation ->
        val callback = ContinuationCallback(this, continuation)
        enqueue(callback)
        continuation.invokeOnCancellation(callback)
    }
}
