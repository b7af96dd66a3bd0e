/*
 * Provides PendingIntent mutability flags that callers OR into other flags; the mutable one
 * depends on the running API level, the immutable one does not.
 */
package cz.obrirel.emailclient.utils

import android.app.PendingIntent
import android.os.Build

class PendingIntentUtils {

    companion object {

        /**
         * [PendingIntent.FLAG_MUTABLE] on API 31 and newer, otherwise no flag.
         */
        val FLAG_MUTABLE_COMPAT: Int
            get() = if (Build.VERSION.SDK_INT >= 31) {
                PendingIntent.FLAG_MUTABLE
            } else {
                // Zero adds no bits when combined with other flags.
                0
            }

        /**
         * Always [PendingIntent.FLAG_IMMUTABLE].
         */
        val FLAG_IMMUTABLE_COMPAT: Int
            get() = PendingIntent.FLAG_IMMUTABLE
    }
}
