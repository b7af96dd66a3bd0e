package cz.obrirel.emailclient.core.jni.net

/**
 * Receives the requests and responses of the native engine, and a summary line per request.
 */
interface IAndroidLoggerCallbacks {
    fun logRequest(method: String, data: String)
    fun logResponse(method: String, data: String)
    fun logNativeRequest(sourceUrl: String, id: Int, traceTime: Int, status: HttpStatus)
}
