/*
 * Checks whether a file named by a string exists, for the IFileChecker contract. fileExists sends
 * strings starting with "content:" to a ContentResolver probe and all other strings to a plain
 * path check. Both checks turn any exception into false.
 */
package cz.obrirel.emailclient.filesystem

import android.content.Context
import android.net.Uri
import android.util.Log
import cz.obrirel.emailclient.core.jni.filesystem.IFileChecker
import java.io.File

/**
 * Check file existence
 */
class FileChecker(val context: Context) : IFileChecker {

    override fun fileExists(fileUri: String): Boolean {
        Log.d("FileChecker", "checking file: $fileUri")
        return when {
            // Only this prefix is tested, so any other string, including other URI schemes, goes
            // to the path check.
            fileUri.startsWith("content:") -> {
                contentFileExists(fileUri)
            }
            else -> {
                tempFileExists(fileUri)
            }
        }
    }

    private fun contentFileExists(fileUri: String): Boolean {
        Log.d("FileChecker", "checking content file: $fileUri")
        return try {
            // Opening the file read-only is the existence test, and the descriptor is closed at
            // once so nothing stays open.
            context.contentResolver.openFileDescriptor(Uri.parse(fileUri), "r").let {
                if (it == null) {
                    // A null descriptor is turned into an exception, so the catch below maps it to
                    // false like any other failure.
                    throw RuntimeException("Failed to create file descriptor for: $fileUri")
                }
                it.close()
                true
            }
        } catch (e: Exception) {
            false
        }
    }

    private fun tempFileExists(fileUri: String): Boolean {
        Log.d("FileChecker", "checking temp file: $fileUri")
        return try {
            // The string is used as it is, as a filesystem path.
            File(fileUri).exists()
        } catch (e: Exception) {
            false
        }
    }
}
