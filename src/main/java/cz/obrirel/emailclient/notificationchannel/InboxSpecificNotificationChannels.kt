/*
 * Creates and removes, through the system NotificationManager, the notification group for one
 * account and that group's new-message channel. createChannels registers the group first and then
 * the channel that points to it. deleteChannels rebuilds the same ids from InboxIds alone and
 * removes the channel and then the group. Both ids embed the account id, so each account gets its
 * own group and channel.
 */
package cz.obrirel.emailclient.notificationchannel

import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.app.NotificationChannel as AndroidNotificationChannel

import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.inbox.InboxIds

/**
 * Notification channel structure for inbox specific notifications.
 *
 * Inbox specific notifications will be used for:
 *  - single inbox new message notifications
 *
 * Each notification channel belongs to inbox specific notification group.
 */
object InboxSpecificNotificationChannels {

    fun createChannels(context: Context, inbox: Inbox) {
        val ntfManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The group is registered before the channel, so the group id that the base class sets on
        // the channel names a group that already exists.
        ntfManager.createNotificationChannelGroup(
            NotificationChannelGroup(getGroupId(inbox), getGroupName(inbox))
        )

        val newMessageChannel = NewMessages(inbox)
        ntfManager.createNotificationChannel(newMessageChannel.createChannel(context))
    }

    fun deleteChannels(context: Context, ids: InboxIds) {

        val ntfManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The ids are rebuilt with the same helpers that createChannels uses, so any change to the
        // id format must keep both paths matching, or existing channels stay behind.
        ntfManager.deleteNotificationChannel(NewMessages.getChannelId(ids))

        ntfManager.deleteNotificationChannelGroup(getGroupId(ids))
    }

    data class NewMessages(val inbox: Inbox) : NotificationChannel(
        channelId = getChannelId(inbox),
        channelNameRes = R.string.emailclient_channel_name_newmessages,
        importance = NotificationManager.IMPORTANCE_DEFAULT,
        groupId = getGroupId(inbox)
    ) {
        override fun createChannel(context: Context): AndroidNotificationChannel {
            // Starts from the base channel, which has private lock-screen visibility, no badge and
            // the group set, then turns the badge back on and adds lights and vibration.
            return super.createChannel(context).apply {
                setShowBadge(true)
                enableLights(true)
                enableVibration(true)
            }
        }

        companion object {
            fun getChannelId(id: InboxIds): String {
                // Gives one channel per account: an accountId of 7 yields "1_msgs_7", and
                // deleteChannels uses the same function to find that channel again.
                return "1_msgs_${id.accountId}"
            }
        }
    }

    private fun getGroupId(ids: InboxIds): String {
        return "group_${ids.accountId}}"
    }

    private fun getGroupName(inbox: Inbox): String {
        // The account email becomes the group label that the system shows.
        return "${inbox.accountEmail}"
    }
}
