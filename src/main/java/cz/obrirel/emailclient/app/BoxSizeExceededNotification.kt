package cz.obrirel.emailclient.app

import android.content.Context

import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.notificationchannel.OtherNotificationChannels

/**
 * The inbox's mailbox is full. One per inbox: show posts or replaces it, hide removes it.
 */
class BoxSizeExceededNotification(
    private val context: Context,
    private val inbox: Inbox,
) {
    private val tag get() = AppNotifications.inboxTag("box_size", inbox)

    fun show() {
        val builder = AppNotifications.builder(context, OtherNotificationChannels.SyncError.channelId, inbox)
            .setContentTitle(context.getString(R.string.emailclient_notification_email_box_size_exceeded))
            .setContentText(inbox.inboxEmail)
            .setOnlyAlertOnce(true)
        AppNotifications.post(context, tag, 0, builder)
    }

    fun hide() {
        AppNotifications.cancel(context, tag, 0)
    }
}
