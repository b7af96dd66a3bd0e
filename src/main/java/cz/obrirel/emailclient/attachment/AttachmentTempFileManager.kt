package cz.obrirel.emailclient.attachment

import android.content.Context
import android.util.Log
import cz.obrirel.emailclient.repository.IEmailRepository
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AttachmentTempFileManager(
    private val context: Context,
    private val emailRepository: IEmailRepository,
) {
    /**
     * Recreated on every access, so a folder removed between calls is made again before use.
     */
    val attachmentFilesDirectory: File
        get() =
            File(context.filesDir, ATTACHMENTS_FOLDER).apply {
                mkdirs()
            }

    /**
     * Copy the content of the provided [inputStream] to the [AttachmentTempFileManager] cache folder.
     * When there is already a file with the provided name, name will be incremented.
     * Returns the [AttachmentTempFile] describing the file saved in the cache.
     */
    suspend fun copyToAttachmentTempFile(
        fileName: String,
        inputStream: InputStream,
    ): AttachmentTempFile =
        withContext(Dispatchers.IO) {
            val dir = attachmentFilesDirectory

            // Only the last path segment is kept, so "../x.pdf" becomes "x.pdf" inside the
            // attachment folder.
            var file = File(dir, File(fileName).name)
            // Rejects any name still resolving outside the folder; require throws
            // IllegalArgumentException.
            require(file.canonicalFile.parentFile == dir.canonicalFile) {
                "Invalid attachment file name: $fileName"
            }
            val baseName = file.nameWithoutExtension
            val ext = file.extension
            var counter = 1

            // Taken names get a counter: "a.pdf" gives "a(1).pdf", then "a(2).pdf".
            while (file.exists()) {
                Log.d(TAG, "file ${file.name} already exists - incrementing name")
                file = File(dir, if (ext.isEmpty()) "$baseName($counter)" else "$baseName($counter).$ext")
                counter++
            }

            Log.d(TAG, "copying file: $fileName to: abs=${file.absolutePath}, fileName=${file.name}")

            // The stream and the new file are both closed even if the copy fails.
            inputStream.copyTo(file)

            Log.d(TAG, "file copied successfully!")
            // This path is the string checkTempFile later looks up in the repository.
            return@withContext AttachmentTempFile(file.name, file.path)
        }

    /**
     * Deletes all files from the cache attachment folder where there is no connected
     * awaiting attachment in the repository.
     */
    suspend fun deleteUploadedAttachments() =
        withContext(Dispatchers.IO) {
            // listFiles returns null on an I/O error; that counts as nothing to clean.
            val tempFiles = attachmentFilesDirectory.listFiles() ?: emptyArray()

            Log.d(TAG, "deleteUploadedAttachments: tempFiles: ${tempFiles.size}")

            for (tempFile in tempFiles) {
                checkTempFile(tempFile)
            }
        }

    private suspend fun checkTempFile(tempFile: File) {
        withContext(Dispatchers.IO) {
            // Failures are logged and swallowed per file, so one bad file does not stop the loop.
            try {
                val tempFilePath = tempFile.path
                val uploadPending = emailRepository.existsAwaitingAttachmentWithUri(tempFilePath)
                val fileAgeMs = System.currentTimeMillis() - tempFile.lastModified()

                Log.d(TAG, "checking tempFile: $tempFilePath, uploadPending=$uploadPending, ageMs=$fileAgeMs")

                // Keeps files still awaiting upload and any younger than ten minutes, so a fresh
                // copy not yet registered survives.
                if (!uploadPending && fileAgeMs > TEMP_FILE_AGE_LIMIT_MS) {
                    tempFile.delete()
                    Log.d(TAG, "deleted tempFile: $tempFilePath")
                } else {
                    Log.d(TAG, "keeping tempFile: $tempFilePath")
                }
            } catch (t: Throwable) {
                Log.d(TAG, "Failed to check/delete file: ${t.message}")
            }
        }
    }

    // Writes the whole stream into the file, closing both the stream and the file afterwards.
    private fun InputStream.copyTo(file: File) {
        use { input ->
            FileOutputStream(file).use { output ->
                input.copyTo(output)
            }
        }
    }

    companion object {
        private const val TAG = "AttachmentTempFileMan"
        private const val ATTACHMENTS_FOLDER = "email_attachments"
        private const val TEMP_FILE_AGE_LIMIT_MS = 10 * 60 * 1000 // 10 minutes in milliseconds
    }
}
