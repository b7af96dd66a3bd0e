package cz.obrirel.emailclient.app

import android.content.Context

import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.core.jni.data.NAttachment
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.notificationchannel.OtherNotificationChannels

/**
 * An attachment of a draft could not be uploaded; shown on the sync-error channel with its file
 * name.
 */
class AttachmentUploadErrorNotification(
    private val context: Context,
    private val inbox: Inbox,
    private val attachment: NAttachment,
) {
    fun show() {
        val builder = AppNotifications.builder(context, OtherNotificationChannels.SyncError.channelId, inbox)
            .setContentTitle(context.getString(R.string.emailclient_notification_attachment_error))
            .setContentText(attachment.filename)
        AppNotifications.post(context, AppNotifications.inboxTag("upload_error", inbox), attachment.localId.toInt(), builder)
    }
}
