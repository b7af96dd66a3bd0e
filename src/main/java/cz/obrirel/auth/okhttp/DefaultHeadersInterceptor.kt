/*
 * Adds a User-Agent header and an X-Instance-Id header to every request that passes through an
 * OkHttp client; the agent string is built once, from the app's package info, when the interceptor
 * is created.
 */
package cz.obrirel.auth.okhttp

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

class DefaultHeadersInterceptor(context: Context, private val instanceId: String) : Interceptor {

    private val userAgent = buildUserAgent(context)

    private fun buildUserAgent(context: Context): String {
        var versionName: String
        var versionCode = 0
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            versionName = packageInfo.versionName
            versionCode = packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            versionName = "unknown"
        }

        // With release 13, versionName 2.1 and versionCode 5 this gives
        // "Android(13);<package>;2.1(5);"; when the package lookup fails, versionCode stays 0.
        return "Android(${Build.VERSION.RELEASE});${context.packageName};$versionName($versionCode);"
    }

    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request().newBuilder().apply {
        addHeader("User-Agent", userAgent)
        addHeader("X-Instance-Id", instanceId)
    }.build())
}
