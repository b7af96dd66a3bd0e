/*
 * Turns an Android intent or a bare URI into NAttachment records for the email client.
 * createAttachments splits clip data into one intent per URI. Each intent is classified by
 * resolveAttachmentDataType and routed to a file, media-image or generic-content preparer. The
 * file and content paths copy the bytes through AttachmentTempFileManager and point the attachment
 * at that temp copy. The image path keeps the original URI and tries to take a persistable read
 * permission instead.
 */
package cz.obrirel.emailclient.attachment

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.CursorIndexOutOfBoundsException
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import android.webkit.MimeTypeMap
import cz.obrirel.emailclient.core.jni.data.NAttachment
import java.io.File
import java.io.FileInputStream
import java.util.ArrayList
import java.util.regex.Pattern

class AttachmentBuilder(
    private val context: Context,
    private val attachmentTempFileManager: AttachmentTempFileManager
) {

    companion object {

        private const val URI_CONTENT_IMAGE = "content:\\/\\/media\\/(.*)\\/images\\/media\\/.*"
        private const val SCHEME_FILE = "file"

        private const val REQUEST_ATTACHMENT_IMAGE = 0
        private const val REQUEST_ATTACHMENT_FILE = 1
        private const val REQUEST_ATTACHMENT_CONTENT = 2

        // File scheme wins, media store images next, anything else is read as generic content.
        fun resolveAttachmentDataType(intent: Intent): Int {
            val uri = intent.dataString
            return when {
                SCHEME_FILE == intent.scheme -> REQUEST_ATTACHMENT_FILE
                uri != null && Pattern.matches(URI_CONTENT_IMAGE, uri) -> REQUEST_ATTACHMENT_IMAGE
                else -> REQUEST_ATTACHMENT_CONTENT
            }
        }

    }

    class AttachmentException(message: String, cause: Throwable? = null) :
        Exception(message, cause)

    /**
     * When the clip data has items, only their URIs are used and the intent's own data is ignored.
     * The first item that fails throws out of the loop, so no partial list is returned.
     */
    suspend fun createAttachments(data: Intent): ArrayList<NAttachment> = ArrayList<NAttachment>().apply {
        val clipData = data.clipData
        if (clipData != null && clipData.itemCount > 0) {
            for (i in 0 until clipData.itemCount) {
                // A fresh intent carrying only the item URI lets the same classification read its
                // scheme and data string.
                val intent = Intent().apply {
                    this.data = clipData.getItemAt(i).uri
                }
                add(createAttachment(intent))
            }
        } else {
            add(createAttachment(data))
        }
    }

    /**
     * Wraps the URI in an intent so a caller with only a URI gets the same dispatch.
     */
    suspend fun createAttachment(uri: Uri) = createAttachment(Intent("", uri))

    /**
     * The else branch repeats the content case, because the resolver only returns the three
     * request constants.
     */
    private suspend fun createAttachment(data: Intent) = when (resolveAttachmentDataType(data)) {
        REQUEST_ATTACHMENT_IMAGE -> prepareImageAttachment(data)
        REQUEST_ATTACHMENT_FILE -> prepareFileAttachment(data)
        REQUEST_ATTACHMENT_CONTENT -> prepareContentAttachment(data)
        else -> prepareContentAttachment(data)
    }

    private suspend fun prepareFileAttachment(data: Intent): NAttachment {
        try {
            val intentUri = data.data ?: throw AttachmentException("Error preparing FileAttachment: no data uri! intent=$data")
            val filename = intentUri.lastPathSegment ?: throw AttachmentException("Error preparing FileAttachment: failed to get filename!")
            val uri = intentUri.path ?: ""
            // The path is canonicalised before the data-dir check, so ".." segments or symlinks
            // cannot hide a file under the app's data directory.
            val file = File(uri).canonicalFile
            if (isInsideAppDataDir(file)) {
                throw AttachmentException("Error preparing FileAttachment: file is not accessible! intent=$data")
            }
            if (file.exists()) {
                val fileSize = file.length()
                val inputStream = FileInputStream(file)
                val attachmentTempFile = attachmentTempFileManager.copyToAttachmentTempFile(filename, inputStream)
                val tempFileUri = attachmentTempFile.uri
                // The extension comes from the raw path. When MimeTypeMap has no type for it, it
                // becomes "application/<ext>", for example "application/xyz" for "a.xyz".
                val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri)
                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
                    ?: "application/$fileExtension"

                return NAttachment().apply {
                    this.filename = filename
                    mimeType.let { this.mimeType = it }
                    this.size = fileSize
                    this.uri = tempFileUri
                }
            } else {
                throw AttachmentException("Error preparing FileAttachment: file doesn't exist! intent=$data")
            }
        } catch (t: Throwable) {
            throw AttachmentException("Error attaching file attachment: $t", t)
        }
    }

    private fun prepareImageAttachment(data: Intent): NAttachment {
        val attachment = NAttachment()

        val intentUri = data.data
            ?: throw AttachmentException("Error preparing ImageAttachment: no data uri! intent=$data")

        var cursor: Cursor? = null
        try {
            // The attachment keeps this original URI rather than a temp copy, which is why read
            // permission is requested further down.
            val uri = data.dataString ?: ""
            cursor = context.contentResolver.query(intentUri, null, null, null, null)
                ?: throw AttachmentException("Error preparing ImageAttachment: failed to get cursor from query! intent=$data")
            val sizeColumn = cursor.getColumnIndex(OpenableColumns.SIZE)
            val displayNameColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            val mimeTypeColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE)

            // The result of moveToFirst is not checked. On an empty cursor the reads below throw
            // CursorIndexOutOfBoundsException, which the catch turns into an AttachmentException.
            cursor.moveToFirst()
            var filename = ""
            if (displayNameColumn > -1) {
                filename = cursor.getString(displayNameColumn)
            } else {
                // With no display-name column, the last path segment is used, e.g. "42" for a
                // media URI ending in /media/42.
                filename = intentUri.lastPathSegment ?: ""
            }

            // A missing size column leaves the size at 0, and a missing mime-type column leaves an
            // empty string.
            var fileSize: Long = 0
            if (sizeColumn > -1) {
                fileSize = cursor.getLong(sizeColumn)
            }

            var mimeType: String = ""
            if (mimeTypeColumn > -1) {
                mimeType = cursor.getString(mimeTypeColumn)
            }

            attachment.filename = filename
            attachment.mimeType = mimeType
            attachment.size = fileSize
            attachment.uri = uri

            // Runs after the fields are filled; a failure here is only logged, so the attachment
            // is still returned.
            tryGrantPermission(data)

            return attachment
        } catch (e: NullPointerException) {
            throw AttachmentException("Error attaching file: $e", e)
        } catch (e: CursorIndexOutOfBoundsException) {
            throw AttachmentException("Error attaching file: $e", e)
        } finally {
            cursor?.close()
        }
    }

    private suspend fun prepareContentAttachment(data: Intent): NAttachment {
        val intentUri = data.data ?: throw AttachmentException("Error preparing ContentAttachment: no data uri! intent=$data")

        var cursor: Cursor? = null
        try {

            cursor = context.contentResolver.query(intentUri, null, null, null, null)
                ?: throw AttachmentException("Error preparing ContentAttachment: failed to get cursor from query! intent=$data")

            val displayNameColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            val fileSizeColumn = cursor.getColumnIndex(OpenableColumns.SIZE)
            val mimeTypeColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE)

            cursor.moveToFirst()

            // A missing column or a null display name falls back to the URI's last path segment,
            // and fails only if that segment is also absent.
            var filename = if (displayNameColumn > -1) cursor.getString(displayNameColumn) else null
            if (filename == null) {
                filename = (intentUri.lastPathSegment
                    ?: throw AttachmentException("Error preparing ContentAttachment: failed to get filename! intent=$data"))
            }

            val inputStream = context.contentResolver.openInputStream(intentUri)
                ?: throw RuntimeException("Failed to open stream for uri=$intentUri")

            val attachmentTemp = attachmentTempFileManager.copyToAttachmentTempFile(filename, inputStream)
            // The size comes from the provider's column, not from the number of bytes copied.
            val fileSize = if (fileSizeColumn > -1) cursor.getLong(fileSizeColumn) else 0L
            val mimeType = if (mimeTypeColumn > -1) cursor.getString(mimeTypeColumn) else ""

            return NAttachment().apply {
                // The filename is taken from the temp file rather than from the display name found
                // above.
                this.filename = attachmentTemp.name
                mimeType.let { this.mimeType = it }
                this.size = fileSize
                this.uri = attachmentTemp.uri
            }
        } catch (t: Throwable) {
            throw AttachmentException("Error attaching content attachment: $t", t)
        } finally {
            cursor?.close()
        }
    }

    /**
     * The caller passes a canonical file, so a plain prefix test against the canonical data dir is
     * enough.
     */
    private fun isInsideAppDataDir(file: File): Boolean {
        val dataDir = File(context.applicationInfo.dataDir).canonicalPath
        val path = file.path
        // Appending the separator keeps a sibling such as "/data/app2/x" from matching the data
        // dir "/data/app".
        return path == dataDir || path.startsWith(dataDir + File.separator)
    }

    private fun tryGrantPermission(intent: Intent) {
        try {
            // A null data string makes parsing throw; the catch below logs it and the attachment
            // path carries on.
            val uri = Uri.parse(intent.dataString)
            context.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            Log.i("AttachmentBuilder", "Permission granted to $intent")
        } catch (e: Exception) {
            Log.w("AttachmentBuilder", "Can't grant permission to $intent - $e")
        }
    }
}
