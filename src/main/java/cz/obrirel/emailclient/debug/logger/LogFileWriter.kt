/*
 * Writes debug text to a timestamped file on the IO dispatcher and returns that file, or null if
 * anything fails.
 */
package cz.obrirel.emailclient.debug.logger

import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object LogFileWriter {
    private val format = SimpleDateFormat("yyyyMMdd_HHmmss", Locale("cs_CZ"))

    suspend fun writeToFile(
        folder: File,
        filePrefix: String,
        content: String,
    ): File? = withContext(Dispatchers.IO) {
        try {
            // SimpleDateFormat is not thread-safe, so calls lock the shared instance; two writes
            // with one prefix in the same second get the same name.
            val file = File(folder, "${filePrefix}_${synchronized(format) { format.format(Date()) }}.txt")
            file.writeText(content)
            file
        } catch (ex: Throwable) {
            Log.d("DebugLogWriter", "Failed to write debug log file.", ex)
            null
        }
    }
}
