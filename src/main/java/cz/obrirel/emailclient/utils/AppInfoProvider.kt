/*
 * Reports app and device facts for diagnostics. Package-based properties call getPackageInfo on
 * every read, with no caching, and fall back to empty, "Unknown" or zero when the lookup fails.
 * System and device values come straight from Build.
 */
package cz.obrirel.emailclient.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import cz.obrirel.emailclient.errorlogger.ErrorLogger
import cz.obrirel.emailclient.kexts.getPackageInfoCompat

class AppInfoProvider(private val context: Context) {
    
    private fun getPackageInfo(): PackageInfo? {
        return try {
            val appContext = context.applicationContext
            appContext.packageManager.getPackageInfoCompat(appContext.packageName)
        } catch (e: PackageManager.NameNotFoundException) {
            ErrorLogger.logException(e)
            null
        }
    }

    val appId : String
        get() = getPackageInfo()?.packageName ?: ""

    val versionName : String
        get() = getPackageInfo()?.versionName ?: "Unknown"

    val versionCode : Long
        get() = getPackageInfo()?.versionCode?.toLong() ?: 0L

    val systemVersionName : String
        get() = Build.VERSION.RELEASE

    @Suppress("DEPRECATION")
    val deviceName : String
        get() = "${Build.BRAND}_${Build.MODEL}"
    
    val firstInstallTime: Long
        get() = getPackageInfo()?.firstInstallTime ?: 0L

    val lastUpdateTime: Long
        get() = getPackageInfo()?.lastUpdateTime ?: 0L

    val systemVersion: Int
        get() = Build.VERSION.SDK_INT
}
