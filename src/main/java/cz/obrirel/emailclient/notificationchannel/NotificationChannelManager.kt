package cz.obrirel.emailclient.notificationchannel

import android.content.Context

import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.inbox.InboxIds

/**
 * One entry for the app's notification channels: the shared ones and each inbox's own.
 */
object NotificationChannelManager {
    fun createChannels(context: Context) = OtherNotificationChannels.createChannels(context)

    fun createInboxChannels(context: Context, inbox: Inbox) = InboxSpecificNotificationChannels.createChannels(context, inbox)

    fun deleteInboxChannels(context: Context, ids: InboxIds) = InboxSpecificNotificationChannels.deleteChannels(context, ids)
}
