/*
 * Sends one HTTP request through OkHttp on a coroutine and reports its progress, status, body and
 * errors to IHttpRequestCallbacks. Callers call open, then setRequestHeader and
 * setFollowRedirects, then sendAsync. All of these write to the shared requestBuilder and fields.
 * sendAsync launches a job that builds the method and body and gets a response through
 * obtainResponse. For URL paths or FRPC methods listed in RetryConfig, that step races an
 * immediate attempt against a second attempt started two seconds later. The body is streamed in
 * chunks, and stats are logged. Every callback runs through ensureNotAborted, so once abort has
 * fired onError under abortLock, no further callback is delivered.
 */
package cz.obrirel.androidnativekit.http

import android.net.Uri
import android.util.Log
import cz.obrirel.androidnativekit.http.data.ByteData
import cz.obrirel.androidnativekit.http.data.IRequestData
import cz.obrirel.androidnativekit.http.debug.INetworkStatsLogger
import cz.obrirel.androidnativekit.kexts.ContinuationCallback
import java.net.SocketTimeoutException
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.EMPTY_REQUEST

open class RetryableOkHttpRequest(
    private val httpClient: OkHttpClient,
    private val scope: CoroutineScope,
    private val networkStatsLogger: INetworkStatsLogger?,
    internal val callbacks: IHttpRequestCallbacks,
    private val retryConfig: RetryConfig
) : IHttpRequest, IDataUploadProgressListener {

    /**
     * Lists which requests use the two-attempt race: plain requests by exact URL path, and FRPC
     * byte bodies by the method name read from the body.
     */
    data class RetryConfig(
        val urlPaths: List<String> = emptyList(),
        val frpcMethods: List<String> = emptyList()
    )

    private class NativeAbortException : Exception("Request is aborted from native")

    /**
     * Sent as X-AppRequest-Id on every attempt, so all attempts of one request share it; each
     * attempt also gets its own X-Correlation-Id.
     */
    private val requestId = UUID.randomUUID().toString()
    private var requestJob: Job? = null
    private var httpMethod: Int = 0
    private var response: Response? = null
    private var requestBuilder: Request.Builder = Request.Builder()

    private var followRedirects: Boolean = true
    private var isAborted = false
    private var isTimeout = false

    /**
     * Guards isAborted and every callback invocation, so abort and callback delivery never
     * overlap.
     */
    private val abortLock = Any()

    protected var url: Uri? = null

    /**
     * Holds the most recent Content-Type value passed to setRequestHeader; it decides whether the
     * body is treated as FRPC.
     */
    private var contentType = ""

    override fun open(httpMethod: Int, urlString: String) {
        this.httpMethod = httpMethod
        this.url = Uri.parse(urlString)
        requestBuilder.url(urlString)
    }

    private fun isFrpcCall(): Boolean {
        return contentType == FRPC_CONTENT_TYPE
    }

    /**
     * The running job is not cancelled here. It meets the flag at its next ensureNotAborted check
     * and ends with NativeAbortException, which the job's catch block does not report again as
     * onError.
     */
    override fun abort(reason: Int) {
        synchronized(abortLock) {
            isAborted = true
            callbacks.onError()
        }
    }

    override fun setRequestHeader(header: String, value: String) {
        // addHeader appends, so setting the same header twice sends both values; only the
        // Content-Type match below keeps just the last value.
        requestBuilder.addHeader(header, value)

        if ("content-type".equals(header, ignoreCase = true)) {
            contentType = value
        }
    }

    override fun getResponseHeader(header: String): String {
        return response?.header(header) ?: ""
    }

    /**
     * Only true while a launched job is active; the job's finally block also clears requestJob.
     */
    override fun isBusy(): Boolean = requestJob?.isActive == true

    override fun isTimeout(): Boolean = isTimeout

    override fun setTimeout(timeout: Long) {
        // not implemented
    }

    override fun setFollowRedirects(followRedirects: Boolean) {
        this.followRedirects = followRedirects
    }

    /**
     * A ByteData body with the FRPC content type is matched by method name. Anything else is
     * matched by the exact URL path, and a missing URL counts as an empty path. For example, a URL
     * path of "/a/b" uses the race only if "/a/b" is in urlPaths.
     */
    private fun useRetryRequest(data: IRequestData): Boolean {
        return if (data is ByteData && isFrpcCall()) {
            val frpcMethod = readFrpcMethod(data.data)
            frpcMethod in retryConfig.frpcMethods
        } else {
            (url?.path ?: "") in retryConfig.urlPaths
        }
    }

    protected fun sendAsync(data: IRequestData) {

        // An abort before sending suppresses the whole request; no job is started and no callback
        // beyond abort's own onError is made.
        if (isAborted) {
            Log.d("NewNativeHttpRequest", "Request aborted before send")
            return
        }

        requestJob = scope.launch(Dispatchers.IO) {
            try {
                ensureNotAborted(this)

                requestBuilder.setMethodWithData(
                    httpMethod,
                    data,
                    contentType,
                    this@RetryableOkHttpRequest
                )

                requestBuilder.header("X-AppRequest-Id", requestId)

                // The method, body and request id are set on the builder before obtainResponse,
                // because each attempt builds its Request from this builder.
                val useRetry = useRetryRequest(data)
                val result = obtainResponse(useRetry)

                ensureNotAborted(this)

                // Attempt 2 is only chosen when the race was used and that attempt won.
                if (result.attempt > 1) {
                    Log.i("NewNativeHttpRequest", "[$requestId] Using response attempt: ${result.attempt}")
                }

                val response = result.response.getOrThrow()
                this@RetryableOkHttpRequest.response = response

                // use closes the response once the body has been read or an exception leaves the
                // block.
                response.use {
                    ensureNotAborted(this) {
                        callbacks.onStatus(response.code, response.message)
                    }

                    var dataReceived = 0L
                    // Every chunk is delivered under the abort check; dataReceived sums chunk
                    // sizes and becomes the response size for logStats.
                    response.readBody()
                        .onEach { dataPart ->
                            ensureNotAborted(this) {
                                callbacks.onDataAvailable(dataPart.data, dataPart.size)
                            }
                            dataReceived += dataPart.size
                        }
                        .collect()

                    logStats(
                        url = response.request.url.toString(),
                        data = data,
                        requestSize = data.requestSize,
                        responseSize = dataReceived
                    )

                    ensureNotAborted(this) {
                        callbacks.onResponseReceived()
                    }
                }
            } catch (e: Exception) {
                Log.d("NewNativeHttpRequest", "[$requestId] Error: $e")
                // A socket timeout is recorded so that isTimeout reports it after onError.
                if (e is SocketTimeoutException) {
                    isTimeout = true
                }

                // An abort has already called onError from abort(), so only other failures report
                // an error here.
                if (e !is NativeAbortException) {
                    callbacks.onError()
                }
            } finally {
                requestJob = null
            }
        }
    }

    override fun sendAsync(fileUri: String) {
        throw UnsupportedOperationException("Sending file by uri is not supported")
    }

    override fun sendAsync(data: ByteArray) {
        sendAsync(ByteData(data))
    }

    /**
     * Forwards the three values unchanged and in the same positions as RequestDataRequestBody
     * passes them: chunk size, bytes sent so far, total length.
     */
    override fun onRequestDataSent(bytesSent: Long, totalBytes: Long, chunkBytes: Long) {
        callbacks.onRequestDataSent(bytesSent, totalBytes, chunkBytes)
    }

    private suspend fun obtainResponse(useRetry: Boolean): ResponseResult {
        if (useRetry) {
            val responseJob1 = Job()
            val responseJob2 = Job()
            val results = mutableListOf<ResponseResult>()
            var selected = false

            // Under the results lock, a response that arrives after a winner was chosen is closed
            // at once; one that arrives earlier is kept so the cleanup below can close it.
            fun keepOrClose(result: ResponseResult) = synchronized(results) {
                if (selected) result.response.getOrNull()?.close() else results.add(result)
            }

            // Request #1 and #2 are run concurrently
            // The first request is immediate
            // The second request is delayed by 2 seconds

            // Let's see which one respond first

            val selectedResponse = coroutineScope {
                select<ResponseResult> {
                    // The explicit Job makes each attempt a child of that Job instead of
                    // coroutineScope, so cancelling responseJob1 or responseJob2 stops just that
                    // attempt.
                    async(responseJob1) {
                        // Request #1
                        awaitResponseResult(1).also {
                            keepOrClose(it)
                            // A failed attempt 1 is held back on responseJob2 so that attempt 2's
                            // result, success or failure, wins the select instead of the early
                            // failure.
                            if (it.response.isFailure) {
                                // if first failed, wait for other finishes
                                responseJob2.join()
                            }
                        }
                    }.onAwait { it }
                    async(responseJob2) {
                        // Request #2
                        delay(2000)
                        // An abort during the two-second delay stops attempt 2 before it makes a
                        // network call.
                        ensureNotAborted(this)
                        awaitResponseResult(2).also { keepOrClose(it) }
                    }.onAwait { it }
                }
            }

            // cleanup extra work
            responseJob1.cancel()
            responseJob2.cancel()
            // Setting selected and closing the losers happen under the same lock as keepOrClose,
            // so every response other than the selected one is closed exactly once, whichever path
            // reaches it.
            synchronized(results) {
                selected = true
                results.filter { it !== selectedResponse }.forEach { it.response.getOrNull()?.close() }
            }
            return selectedResponse
        } else {
            return awaitResponseResult(1)
        }
    }

    internal suspend fun awaitResponseResult(attempt: Int): ResponseResult {
        val attemptId = UUID.randomUUID().toString()
        // header replaces any value left by an earlier attempt, so each built Request carries only
        // its own correlation id and attempt number.
        requestBuilder.header("X-Correlation-Id", attemptId)
        requestBuilder.header("X-AppRequest-Attempt", attempt.toString())

        return try {
            // A client derived per attempt applies this request's redirect setting to both plain
            // and SSL redirects.
            val call = httpClient.newBuilder()
                .followRedirects(followRedirects)
                .followSslRedirects(followRedirects)
                .build()
                .newCall(requestBuilder.build())

            val responseResult = suspendCancellableCoroutine<Response> { continuation ->
                val callback = ContinuationCallback(call, continuation)
                call.enqueue(callback)
                // Registering the callback for cancellation lets a cancelled attempt, such as the
                // losing side of the race, hand cancellation to ContinuationCallback.
                continuation.invokeOnCancellation(callback)
            }

            ResponseResult(
                response = Result.success(responseResult),
                attempt = attempt
            )
        } catch (e: Exception) {
            ResponseResult(
                response = Result.failure(e),
                attempt = attempt
            )
        }
    }

    /**
     * First throws if the coroutine is no longer active, then checks the abort flag and runs
     * function while still holding abortLock, so an abort cannot slip in between the check and the
     * callback.
     */
    internal fun ensureNotAborted(scope: CoroutineScope, function: () -> Unit = {}) {
        scope.ensureActive()
        synchronized(abortLock) {
            if (isAborted) {
                throw NativeAbortException()
            }
            function.invoke()
        }
    }

    private fun logStats(
        url: String,
        data: IRequestData,
        requestSize: Long,
        responseSize: Long
    ) {
        // FRPC byte bodies are logged with the method name read from the body. Other requests go
        // to logStats, and a body that is not ByteData reports a request size of -1.
        if (data is ByteData && isFrpcCall()) {
            val frpcMethodName = readFrpcMethod(data.data)
            networkStatsLogger?.logFrpcStats(url, frpcMethodName, requestSize, responseSize)
        } else {
            networkStatsLogger?.logStats(url, requestSize, responseSize)
        }
    }

    // The method name length is stored at byte 5, the name itself starts at byte 6
    private fun readFrpcMethod(bytes: ByteArray): String {
        if (bytes.size < 6) return ""
        // The mask reads the length as 0..255. For example, if byte 5 is 3, the name is bytes 6 to
        // 8 and the array needs at least 9 bytes.
        val methodLength = bytes[5].toInt() and 0xFF
        if (bytes.size < 6 + methodLength) return ""
        val methodName = bytes.copyOfRange(6, 6 + methodLength)
        return methodName.decodeToString()
    }

    companion object {
        private const val FRPC_CONTENT_TYPE = "application/x-frpc"
    }
}

internal fun Request.Builder.setMethodWithData(
    method: Int,
    data: IRequestData,
    contentType: String,
    listener: IDataUploadProgressListener
) {
    // GET and HEAD ignore data. DELETE sends OkHttp's empty body when data is empty. POST and PUT
    // always wrap data. Any other code leaves the builder's method as it was.
    when(method) {
        IHttpRequest.HTTP_METHOD_GET -> this.get()
        IHttpRequest.HTTP_METHOD_POST -> this.post(
            RequestDataRequestBody(data, contentType, listener)
        )
        IHttpRequest.HTTP_METHOD_HEAD -> this.head()
        IHttpRequest.HTTP_METHOD_DELETE -> this.delete(
            if (data.isEmpty) EMPTY_REQUEST else RequestDataRequestBody(
                data, contentType, listener
            )
        )
        IHttpRequest.HTTP_METHOD_PUT -> this.put(
            RequestDataRequestBody(data, contentType, listener)
        )
    }
}

/**
 * One buffer is allocated and passed to every emitted BodyChunk, together with the number of bytes
 * read into it; the stream is read lazily as the flow is collected.
 */
internal fun Response.readBody(chunkSize: Int = 1024): Flow<BodyChunk> {
    val body = this.body ?: return emptyFlow()
    return flow {
        val buffer = ByteArray(chunkSize)
        val stream = body.byteStream()
        while (true) {
            val read = stream.read(buffer)
            if (read != -1) {
                emit(BodyChunk(buffer, read))
            } else {
                break
            }
        }
    }
}

/**
 * Only ByteData has a known size here; every other IRequestData reports -1.
 */
internal val IRequestData.requestSize: Long get() = when(this) {
    is ByteData -> data.size.toLong()
    else -> -1L
}
