/*
 * Wraps three PackageManager lookups so callers use one signature on every API level. From
 * TIRAMISU on, the flag-object overloads are called, and below it the older int-flag overloads.
 * Any exception, including the NameNotFoundException that getPackageInfo throws for an unknown
 * package, becomes null or an empty list.
 */
package cz.obrirel.emailclient.kexts

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build

fun PackageManager.getPackageInfoCompat(packageName: String): PackageInfo? {
    return runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
        } else {
            getPackageInfo(packageName, 0)
        }
    }.getOrNull()
}

fun PackageManager.resolveServiceCompat(intent: Intent): ResolveInfo? {
    return runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            resolveService(intent, PackageManager.ResolveInfoFlags.of(0))
        } else {
            resolveService(intent, 0)
        }
    }.getOrNull()
}

@SuppressLint("QueryPermissionsNeeded")
fun PackageManager.queryIntentActivitiesCompat(intent: Intent, flags: Int = 0): List<ResolveInfo> {
    return runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The Int flags are widened to Long for ResolveInfoFlags.of, so callers pass the same
            // flag constants on every API level.
            queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(flags.toLong()))
        } else {
            queryIntentActivities(intent, flags)
        }
    }.getOrDefault(emptyList())
}
