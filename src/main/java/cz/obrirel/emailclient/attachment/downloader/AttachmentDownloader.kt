package cz.obrirel.emailclient.attachment.downloader

import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import cz.obrirel.emailclient.core.jni.attachment.NAttachmentProvider
import cz.obrirel.emailclient.core.jni.common.requireData
import cz.obrirel.emailclient.core.jni.data.NAttachment
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.kexts.toNativeAccount
import cz.obrirel.emailclient.permission.EmailAppPermissions
import cz.obrirel.emailclient.permission.PermissionManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Handles downloading email attachments to device path using [DownloadManager].
 */
class AttachmentDownloader(private val context: Context) {

    private val attachmentsDownloading = HashMap<String, NAttachment>()
    private val downloadReceivers = HashMap<NAttachment, BroadcastReceiver>()
    val attachmentDownloadsInProgress = MutableStateFlow<Map<String, NAttachment>>(emptyMap())

    /**
     * Request WRITE_EXTERNAL_STORAGE Manifest permission from user.
     */
    private suspend fun isWriteExternalStoragePermissionGranted(
        activity: Activity,
        manager: PermissionManager
    ): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true
        }
        return manager.requestPermissionIfNeeded(activity, EmailAppPermissions.writeExternalStorage)
    }

    /**
     * Download a given attachment to device path using [DownloadManager].
     * @param activity required to request write external storage permission.
     * @param attachment the attachment to be downloaded.
     * @param provider an attachment provider to get attachment download url.
     */
    suspend fun downloadAttachment(
        activity: AppCompatActivity,
        inbox: Inbox,
        attachment: NAttachment,
        manager: PermissionManager,
        provider: NAttachmentProvider
    ) {
        // 0. check that WRITE_EXTERNAL_STORAGE permission is granted
        if (!isWriteExternalStoragePermissionGranted(activity, manager)) {
            Log.d("AttachmentDownloader", "Failed to download attachment: WriteExternalStoragePermission NOT granted.")
            return
        }

        // 1. Add attachment to array holding all downloads
        synchronized(attachmentsDownloading) {
            attachmentsDownloading[attachment.key] = attachment
            attachmentDownloadsInProgress.value = attachmentsDownloading.toMap()
        }
        try {
            // 2. Get attachment uri
            val uri = withContext(Dispatchers.IO) {
                provider.getAttachmentDownloadUrl(inbox.toNativeAccount(), attachment).requireData()
            }

            // 3. Enable Download manager
            if (!DownloadManagerResolver.requestIfNotEnabled(activity)) {
                onAttachmentDownloadEnd(attachment)
                notifyAttachmentDownloadFail(attachment)
                return
            }

            // 4. Set downloadRequest
            val downloadUri = Uri.parse(uri)
            val emailRequest = DownloadManager.Request(downloadUri).apply {
                setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadFileName(attachment))
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            }

            // 5. Get download service and enqueue file
            val manager =
                context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val downloadId = manager.enqueue(emailRequest)

            // 6. If the download request is successful, we register a Broadcast Receiver
            // to report the download status back via a broadcast.
            val receiver = DownloadStatusReceiver(attachment, downloadId, uri!!, manager)
            downloadReceivers[attachment] = receiver
            ContextCompat.registerReceiver(
                context,
                receiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                ContextCompat.RECEIVER_EXPORTED
            )
        } catch (e: Throwable) {
            onAttachmentDownloadEnd(attachment)
            notifyAttachmentDownloadFail(attachment)
        }
    }

    /**
     * Verify if attachment is currently downloading.
     */
    fun isDownloading(attachment: NAttachment): Boolean {
        synchronized(attachmentsDownloading) {
            return attachmentsDownloading.containsKey(attachment.key)
        }
    }

    /**
     * Receives the download completion broadcast of the system `DownloadManager`.
     * @property attachment need to know which attachment has finished downloading
     * @property downloadId is the identifier of the downloaded attachment
     * @property downloadUrl is a Url where the downloaded attachment came from, mostly for debugging
     * @property downloadManager is required when we want to query it to get a complete information about the downloaded status of the attachment
     */
    private inner class DownloadStatusReceiver(
        private val attachment: NAttachment,
        private val downloadId: Long,
        private val downloadUrl: String,
        private val downloadManager: DownloadManager,
    ) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE != intent.action) {
                return
            }
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != downloadId) {
                return
            }
            val query = DownloadManager.Query().apply { setFilterById(downloadId) }
            downloadManager.query(query).use { it.run {
                if (moveToFirst()) {
                    val status = getInt(getColumnIndex(DownloadManager.COLUMN_STATUS))
                    when (status) {
                        DownloadManager.STATUS_SUCCESSFUL -> {
                            val attachmentUri = getString(getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                            // update the attachment with the downloaded uri and mark it as downloaded
                            attachmentUri?.let {
                                attachment.uri = it
                                attachment.isDownloaded = true
                                notifyAttachmentDownloadSuccess(attachment, attachmentUri)
                            } ?: run {
                                notifyAttachmentDownloadFail(attachment)
                                Log.e("AttachmentDownloader", "Error downloading attachment: $downloadUrl")
                            }
                        }
                        DownloadManager.STATUS_FAILED -> notifyAttachmentDownloadFail(attachment)
                    }

                    // unregister the receiver, the work has been done and we really aren't interested in the status anymore
                    onAttachmentDownloadEnd(attachment)
                }
            } }
        }
    }

    private fun downloadFileName(attachment: NAttachment): String {
        val name = attachment.filename.orEmpty().substringAfterLast('/').substringAfterLast('\\')
        return if (name.isBlank() || name == "." || name == "..") attachment.key else name
    }

    private fun unregisterReceiverForHolder(attachment: NAttachment) {
        try {
            context.unregisterReceiver(downloadReceivers[attachment])
        } catch (ignored: Exception) {
            // do nothing just in case already unregistered
        }
    }

    private fun onAttachmentDownloadEnd(attachment: NAttachment) {
        synchronized(attachmentsDownloading) {
            attachmentsDownloading.remove(attachment.key)
            attachmentDownloadsInProgress.value = attachmentsDownloading.toMap()
            unregisterReceiverForHolder(attachment)
        }
    }

    private fun notifyAttachmentDownloadFail(attachment: NAttachment) {
        val intent = Intent(BROADCAST_ACTION_ATTACHMENT_SYNC).apply {
            putExtra(EXTRA_STATE, STATE_ATTACHMENT_DOWNLOAD_FAILED)
            putExtra(EXTRA_ATTACHMENT_DOWNLOADED, false)
            putExtra(EXTRA_ATTACHMENT_INDEX, attachment.number)
            putExtra(EXTRA_ATTACHMENT_MESSAGE_ID, attachment.messageRemoteId.toInt())
        }
        context.sendBroadcast(intent)
    }

    private fun notifyAttachmentDownloadSuccess(attachment: NAttachment, attachmentUri: String) {
        val intent = Intent(BROADCAST_ACTION_ATTACHMENT_SYNC).apply {
            putExtra(EXTRA_STATE, STATE_ATTACHMENT_DOWNLOADED)
            putExtra(EXTRA_ATTACHMENT_DOWNLOADED, true)
            putExtra(EXTRA_ATTACHMENT_INDEX, attachment.number)
            putExtra(EXTRA_ATTACHMENT_MESSAGE_ID, attachment.messageRemoteId.toInt())
            putExtra(EXTRA_ATTACHMENT_URI, attachmentUri)
        }
        context.sendBroadcast(intent)
    }

    companion object {
        const val BROADCAST_ACTION_ATTACHMENT_SYNC = "broadcastActionAttachmentSync"
        const val EXTRA_ATTACHMENT_INDEX = "emailAttachmentId"
        const val EXTRA_ATTACHMENT_MESSAGE_ID = "emailMessageId"
        const val EXTRA_ATTACHMENT_DOWNLOADED = "emailAttachmentDownloaded"
        const val EXTRA_ATTACHMENT_URI = "emailAttachmentUri"
        const val EXTRA_STATE = "extraState"
        const val STATE_ATTACHMENT_DOWNLOADED = "stateAttachmentDownloaded"
        const val STATE_ATTACHMENT_DOWNLOAD_FAILED = "stateAttachmentDownloadFailed"

        val NAttachment.key
            get() = "${this.messageRemoteId}_${this.number}"

        fun getAttachmentKey(attachment: NAttachment): String = attachment.key
    }
}
