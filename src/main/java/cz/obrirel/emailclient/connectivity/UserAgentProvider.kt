/*
 * Builds a user-agent string from the OS release, the package name and the app's version name and
 * code; release 13, package pkg, version 1.2 and code 5 give Android(13);pkg;1.2(5);. If the
 * package lookup throws NameNotFoundException, the version part becomes the text unknown version,
 * with no trailing semicolon.
 */
package cz.obrirel.emailclient.connectivity

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

class UserAgentProvider {

    companion object {

        fun getUserAgent(context: Context): String {

            val userAgent = StringBuilder()
                .append("Android")
                .append("(")
                .append(Build.VERSION.RELEASE)
                .append(");")
                .append(context.packageName)
                .append(";")

            try {
                context.packageManager.getPackageInfo(context.packageName, 0).let { pInfo ->
                    userAgent
                        .append(pInfo?.versionName)
                        .append("(")
                        .append(pInfo?.versionCode)
                        .append(");")
                }
            }
            catch (e: PackageManager.NameNotFoundException) {
                userAgent.append("unknown version")
            }

            return userAgent.toString()

        }

    }

}
