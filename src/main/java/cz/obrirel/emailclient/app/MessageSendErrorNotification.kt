package cz.obrirel.emailclient.app

import android.content.Context

import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.notificationchannel.OtherNotificationChannels

/**
 * A message could not be sent; shown on the sync-error channel with the message's subject.
 */
class MessageSendErrorNotification(
    private val context: Context,
    private val inbox: Inbox,
    private val message: NMessage,
) {
    fun show() {
        val builder = AppNotifications.builder(context, OtherNotificationChannels.SyncError.channelId, inbox)
            .setContentTitle(context.getString(R.string.emailclient_notification_message_send_error))
            .setContentText(message.subject)
        AppNotifications.post(context, AppNotifications.inboxTag("send_error", inbox), message.messageId.localId.toInt(), builder)
    }
}
