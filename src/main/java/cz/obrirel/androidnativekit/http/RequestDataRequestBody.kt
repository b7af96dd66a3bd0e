/*
 * Streams an IRequestData into an OkHttp request body in chunks and reports progress after each
 * one.
 */
package cz.obrirel.androidnativekit.http

import cz.obrirel.androidnativekit.http.data.IRequestData
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

internal class RequestDataRequestBody(
    private val requestData: IRequestData,
    private val contentType: String,
    private val progressListener: IDataUploadProgressListener
) : RequestBody() {

    override fun contentType(): MediaType? = contentType.toMediaTypeOrNull()
    /**
     * The data is opened again on each call, so a body that is written more than once starts from
     * the beginning each time.
     */
    override fun writeTo(sink: BufferedSink) {
        val data = requestData.open()
        var sent = 0L

        data.inputStream.source().use { source ->
            while (true) {
                // Reads up to SEGMENT_SIZE bytes into the sink's buffer; with 5000 bytes the
                // chunks are 2048, 2048 and 904, and the running sent values are 2048, 4096 and
                // 5000.
                val read = source.read(sink.buffer, SEGMENT_SIZE)
                if (read > -1) {
                    sent += read
                    // Flushing after every chunk pushes it to the sink before progress is
                    // reported, so the sent value follows what has been handed on rather than what
                    // is still buffered.
                    sink.flush()
                    progressListener.onRequestDataSent(read, sent, data.dataLength)
                } else {
                    // End of stream returns from writeTo, and use then closes the source.
                    return
                }
            }
        }
    }

    companion object {
        private const val SEGMENT_SIZE = 2048L
    }
}
