package cz.obrirel.emailclient.connectivity.nativehttp

import android.content.Context

import cz.obrirel.auth.IInstanceIdProvider
import cz.obrirel.emailclient.connectivity.InstanceIdHeadersInterceptor
import cz.obrirel.emailclient.connectivity.UserAgentHeadersInterceptor
import cz.obrirel.emailclient.connectivity.UserAgentProvider

import okhttp3.OkHttpClient

/**
 * Builds the app's shared HTTP client: the app's User-Agent and instance id on every request, and
 * IPv4 addresses first.
 */
class HttpClientProvider(
    private val context: Context,
    private val instanceIdProvider: IInstanceIdProvider,
) {
    fun getHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(UserAgentHeadersInterceptor(UserAgentProvider.getUserAgent(context)))
        .addInterceptor(InstanceIdHeadersInterceptor(instanceIdProvider.instanceId))
        .dns(DnsSelector)
        .build()
}
