package cz.obrirel.emailclient.kexts

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call

suspend fun Call.await(): Any? = suspendCancellableCoroutine { continuation ->
    val callback = ContinuationCallback(this, continuation)
    enqueue(callback)
    // The same callback object also handles coroutine cancellation.
    continuation.invokeOnCancellation(callback)
}
