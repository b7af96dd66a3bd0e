package cz.obrirel.emailclient.core.jni.net

/**
 * HTTP status of a native request; 0 when no response came.
 */
data class HttpStatus(val code: Int) {
    companion object {
        fun create(code: Int) = HttpStatus(code)
    }
}
