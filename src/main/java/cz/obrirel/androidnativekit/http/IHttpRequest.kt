/*
 * Defines the request contract: pick a method code and URL with open, set headers and options,
 * start with sendAsync, then query status, response headers or abort.
 */
package cz.obrirel.androidnativekit.http

interface IHttpRequest {

    /**
     * Integer method codes passed to open; setMethodWithData maps each one to an OkHttp request
     * method.
     */
    companion object {
        const val HTTP_METHOD_GET = 0
        const val HTTP_METHOD_POST = 1
        const val HTTP_METHOD_HEAD = 2
        const val HTTP_METHOD_DELETE = 3
        const val HTTP_METHOD_PUT = 4
    }

    fun abort(reserved: Int)
    fun getResponseHeader(name: String): String
    fun isBusy(): Boolean
    fun isTimeout(): Boolean
    fun open(method: Int, url: String)
    fun sendAsync(data: ByteArray)
    fun sendAsync(text: String)
    fun setFollowRedirects(follow: Boolean)
    fun setRequestHeader(name: String, value: String)
    fun setTimeout(timeout: Long)
}
