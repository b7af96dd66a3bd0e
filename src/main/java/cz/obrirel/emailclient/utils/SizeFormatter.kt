package cz.obrirel.emailclient.utils

import java.util.Locale

object SizeFormatter {

    /**
     * Returns size of input data as a human-readable string.
     *
     * Input size is converted as kB, MB, etc (base 1024)
     * If size < 1024 then input size is returned in bytes.
     */
    fun formatSize(size : Long) : String {
        // Thresholds use base 1024. 1536 gives "1 kB" because kB is truncated, not rounded;
        // 1572864 gives "1.50 MB" with the default locale's decimal separator.
        return if (size >= 1024*1024*1024) {
            "%.2f GB".format(Locale.getDefault(), size / 1024.0 / 1024 / 1024)
        } else if (size >= 1024*1024) {
            "%.2f MB".format(Locale.getDefault(), size / 1024.0 / 1024)
        } else if (size >= 1024) {
            "%d kB".format(Locale.getDefault(), (size / 1024.0).toInt())
        } else {
            "%d B".format(Locale.getDefault(), size.toInt())
        }
    }
}
