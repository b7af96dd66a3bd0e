/*
 * OkHttp interceptor that adds the configured User-Agent header to every request, or passes the
 * request on without adding it when the configured string is empty.
 */
package cz.obrirel.emailclient.connectivity

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentHeadersInterceptor(private val userAgent: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequestBuilder = chain.request().newBuilder()

        if (userAgent.isNotEmpty()) {
            newRequestBuilder.addHeader("User-Agent", userAgent)
        }

        return chain.proceed(newRequestBuilder.build())
    }

}
