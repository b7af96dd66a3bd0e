package cz.obrirel.androidnativekit.http

/**
 * Callbacks through which a request reports its status, body chunks, upload progress, completion
 * and errors.
 */
interface IHttpRequestCallbacks {
    fun onDataAvailable(data: ByteArray, reserved: Int): Boolean
    fun onError(): Boolean
    fun onRequestDataSent(chunk: Long, sent: Long, total: Long): Boolean
    fun onResponseReceived(): Boolean
    fun onStatus(status: Int, reserved: String): Boolean
}
