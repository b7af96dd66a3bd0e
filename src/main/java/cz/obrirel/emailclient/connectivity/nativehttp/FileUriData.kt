package cz.obrirel.emailclient.connectivity.nativehttp

import android.content.Context
import android.net.Uri
import android.util.Log

import cz.obrirel.androidnativekit.http.data.IRequestData
import cz.obrirel.androidnativekit.http.data.InputStreamData

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

/**
 * Wrapper for file input stream.
 *
 * This class handles the nuances using opening and reading local file.
 * You should never try to open a file directly, because the file can be referenced by
 * file name (even at locations that you do not have permission to access)
 * or by media URI (which can be accessed through a content provider)
 */
internal class FileUriData(
    private val context: Context,
    private val fileUri: String
) : IRequestData {

    companion object {
        private const val CONTENT_PREFIX = "content:"
        private const val LOG_TAG = "FileUriData"
    }

    /**
     * Returns input stream wrapped in [InputStreamData]
     * @throws FileNotFoundException when file not found
     * @throws SecurityException if I am not allowed to open this file
     */
    override fun open(): InputStreamData {
        Log.d(LOG_TAG,"opening file: $fileUri")

        // Only strings starting with content: go through the ContentResolver. Anything else is
        // opened as a plain file path.
        return if (fileUri.startsWith(CONTENT_PREFIX)) openContentFile(fileUri)
        else openTempFile(fileUri)
    }

    /**
     * This always reports non-empty, even for a zero-length file, because the size is read only in
     * open().
     */
    override val isEmpty: Boolean = false

    private fun openTempFile(uriString: String): InputStreamData {
        Log.d(LOG_TAG,"opening temp file: $uriString")
        try {
            val file = File(uriString)
            // The stream is created before length() is read, so a missing file throws before any
            // size is used.
            return InputStreamData(FileInputStream(file), file.length())
        } catch (e: Throwable) {
            Log.w(LOG_TAG,"Failed to open temp file: $uriString")
            // The exception is rethrown unchanged; the log only records which path failed.
            throw e
        }
    }

    private fun openContentFile(uriString: String): InputStreamData {
        Log.d(LOG_TAG, "opening content file: $uriString")
        try {
            // The size is read through a separate descriptor before the stream opens, so the
            // content is opened twice.
            val fileSize = getContentFileSize(uriString)
            val inputStream = context.contentResolver.openInputStream(Uri.parse(uriString))
            // openInputStream may return null. Turning that into an exception means callers never
            // get a null stream.
            if (inputStream == null){
                throw RuntimeException("Failed to open stream for uri=$uriString")
            }
            return InputStreamData(inputStream, fileSize)
        } catch (e: FileNotFoundException) {
            Log.w(LOG_TAG, "File not found: $uriString")
            throw e
        } catch (e: SecurityException) {
            Log.w(LOG_TAG, "I have no permission to open $uriString")
            throw e
        }
    }

    private fun getContentFileSize(uriString: String): Long{
        // use closes the descriptor even when statSize returns early or throws.
        context.contentResolver.openFileDescriptor(Uri.parse(uriString),"r")?.use {
            try {
                return it.statSize
            } catch (e: FileNotFoundException) {
                Log.w(LOG_TAG, "File not found: $uriString")
                throw e
            } catch (e: SecurityException) {
                Log.w(LOG_TAG, "I have no permission to open $uriString")
                throw e
            }
        }

        // This is reached only when openFileDescriptor returned null.
        throw RuntimeException("Failed to open file descriptor for uri=$uriString")
    }
}
