/*
 * A base FileProvider for log files: subclasses supply the log folder and authority, and the
 * helper below turns a file into a content URI.
 */
package cz.obrirel.emailclient.log

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

abstract class AbstractLogFileProvider(
    val resourceId: Int
) : FileProvider(resourceId) {

    abstract suspend fun getLogFolder(context: Context): File?

    abstract fun getAuthority(context: Context): String

    /**
     * FileProvider throws IllegalArgumentException if the file lies outside the paths in its
     * resource.
     */
    fun getUriForFile(context: Context, file: File): Uri {
        val authority = getAuthority(context)
        return getUriForFile(context, authority, file)
    }
}
