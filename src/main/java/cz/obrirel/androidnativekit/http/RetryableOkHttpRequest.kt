package cz.obrirel.androidnativekit.http

import cz.obrirel.androidnativekit.http.data.ByteData
import cz.obrirel.androidnativekit.http.data.IRequestData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.Util

internal fun Request.Builder.setMethodWithData(
    method: Int,
    data: IRequestData,
    contentType: String,
    listener: IDataUploadProgressListener
) {
    // An unknown method code matches no branch and leaves the builder's method unchanged.
    when(method) {
        IHttpRequest.HTTP_METHOD_GET -> this.get()
        IHttpRequest.HTTP_METHOD_POST -> this.post(
            RequestDataRequestBody(data, contentType, listener)
        )
        IHttpRequest.HTTP_METHOD_HEAD -> this.head()
        // Empty data sends OkHttp's empty body instead of streaming a zero-length one.
        IHttpRequest.HTTP_METHOD_DELETE -> this.delete(
            if (data.isEmpty) Util.EMPTY_REQUEST else RequestDataRequestBody(
                data, contentType, listener
            )
        )
        IHttpRequest.HTTP_METHOD_PUT -> this.put(
            RequestDataRequestBody(data, contentType, listener)
        )
    }
}

internal fun Response.readBody(chunkSize: Int = 1024): Flow<BodyChunk> {
    // A response without a body yields an empty flow.
    val body = this.body ?: return emptyFlow()
    return flow {
        // One buffer is reused for every chunk, so a collector must use the bytes before the next
        // emit overwrites them.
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
 * Only ByteData has a known size; -1 marks an unknown length.
 */
internal val IRequestData.requestSize: Long get() = when(this) {
    is ByteData -> data.size.toLong()
    else -> -1L
}
