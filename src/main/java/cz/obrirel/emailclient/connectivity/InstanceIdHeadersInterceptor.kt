/*
 * OkHttp interceptor that adds an X-Instance-Id header with the configured id to every request;
 * addHeader appends, so an existing header of that name stays.
 */
package cz.obrirel.emailclient.connectivity

import okhttp3.Interceptor
import okhttp3.Response

class InstanceIdHeadersInterceptor(private val instanceId: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequestBuilder = chain.request().newBuilder()
        newRequestBuilder.addHeader("X-Instance-Id", instanceId)

        return chain.proceed(newRequestBuilder.build())
    }

}
