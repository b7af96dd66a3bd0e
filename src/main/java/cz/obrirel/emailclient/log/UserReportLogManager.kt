package cz.obrirel.emailclient.log

import android.content.Context
import android.util.Log
import cz.obrirel.emailclient.debug.logger.LogFileWriter
import java.io.File
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Manages the user report logs. This class is responsible for creating and deleting the user report
 * log files. There is a method to delete old user report log files, which deletes the files that
 * are older than 24 hours. The class also provides the folder where the user report log files are
 * stored.
 */
class UserReportLogManager(val context: Context) {

    /**
     * Runs on the IO dispatcher. Failures are logged and return null instead of throwing.
     */
    suspend fun getUserReportLogFolder(): File? = withContext(Dispatchers.IO) {
        try {
            val folder = File(context.filesDir, folder)
            if (!folder.exists()) folder.mkdirs()
            folder
        } catch (t: Throwable) {
            Log.d("UserReportLogManager", "Failed to create user reports folder.", t)
            null
        }
    }

    suspend fun createUserReportFile(logs: String): File? = withContext(Dispatchers.IO) {
        // Null when the folder is unavailable; no file is written then.
        val folder = getUserReportLogFolder() ?: return@withContext null
        LogFileWriter.writeToFile(folder, filePrefix, logs)
    }

    suspend fun deleteOldUserReportFiles() {
        withContext(Dispatchers.IO) {
            try {
                val folder = getUserReportLogFolder() ?: return@withContext

                // listFiles() returns null on an I/O error or a non-directory, so nothing is
                // deleted.
                folder.listFiles()?.forEach { file ->
                    Log.d(
                        "UserReportLogManager",
                        "file: ${file.name}, ageInHours=${file.getAgeInWholeHours()}"
                    )
                    // Strictly over 24 whole hours: a file 24h59m old is kept, and deletion starts
                    // at 25 hours.
                    if (file.getAgeInWholeHours() > 24) {
                        deleteFile(file)
                    }
                }
            } catch (t: Throwable) {
                Log.d("UserReportLogManager", "Failed to list log files.", t)
            }
        }
    }

    private suspend fun deleteFile(file: File): Boolean =
        withContext(Dispatchers.IO) {
            try {
                file.delete()
                true
            } catch (t: Throwable) {
                Log.d("UserReportLogManager", "Failed to delete file: ${file.name}", t)
                false
            }
        }

    /**
     * The age is truncated to whole hours, e.g. 90 minutes gives 1.
     */
    private fun File.getAgeInWholeHours(): Long = with(Duration) {
        (System.currentTimeMillis() - lastModified())
            .toDuration(DurationUnit.MILLISECONDS)
            .inWholeHours
    }

    companion object {
        const val folder = "user_reports"
        const val filePrefix = "user_report"
    }
}
