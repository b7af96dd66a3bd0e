/*
 * Turns a byte count into a short display string. It uses 1024-based steps and the default
 * locale's number format.
 */
package cz.obrirel.emailclient.storage

import java.util.Locale

/**
 * Formats storage sizes for display.
 */
object ApplicationStorage {

    fun sizeToString(size: Long): String {
        val result: String

        if (size >= 1024 * 1024 * 1024) {
            result = String.format(Locale.getDefault(), "%.2f GB", size / (1024.0 * 1024.0 * 1024.0))
        } else if (size >= 1024 * 1024) {
            result = String.format(Locale.getDefault(), "%.2f MB", size / (1024.0 * 1024.0))
        } else if (size >= 1024) {
            // Kilobytes are truncated, not rounded: 1536 bytes gives 1.5, shown as "1 kB".
            result = String.format(Locale.getDefault(), "%d kB", (size / 1024.0).toInt())
        } else {
            result = String.format(Locale.getDefault(), "%d B", size.toInt())
        }

        return result
    }
}
