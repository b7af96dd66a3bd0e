/*
 * Registers one shared group for notifications that are not tied to an inbox, creates its three
 * fixed channels and removes channels whose ids are listed as retired. Each channel object passes
 * groupId, so all of them land in the group created just before them.
 */
package cz.obrirel.emailclient.notificationchannel

import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context

import cz.obrirel.emailclient.R

/** Notification channel structure for all non-inbox specific notifications */
object OtherNotificationChannels {

    private const val groupId = "group_other"
    private val groupNameRes = R.string.emailclient_channel_group_other_name

    /**
     * This can run on every start, because re-creating an existing channel id updates that channel
     * instead of adding a second one.
     */
    fun createChannels(context: Context) {
        val groupName = context.getString(groupNameRes)

        val ntfManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        ntfManager.createNotificationChannelGroup(
            NotificationChannelGroup(groupId, groupName)
        )

        channels.forEach { channel ->
            ntfManager.createNotificationChannel(channel.createChannel(context))
        }

        deprecatedChannels.forEach { channelId ->
            ntfManager.deleteNotificationChannel(channelId)
        }
    }

    /**
     * Each entry is a NotificationChannel object whose createChannel builds the Android channel
     * with the shared group set.
     */
    private val channels = listOf(
        SyncInProgress,
        AuthorizationError,
        SyncError,
    )

    /**
     * Lists the ids of channels that are no longer offered; adding an id here when a channel is
     * dropped makes existing installs delete it on the next createChannels call.
     */
    private val deprecatedChannels = listOf(
        "1_new_messages",
    )

    /**
     * Low importance keeps the sync-progress notice quiet, while both error channels below use
     * high importance.
     */
    object SyncInProgress : NotificationChannel(
        channelId = "0_sync_in_progress",
        channelNameRes = R.string.emailclient_channel_name_sync,
        importance = NotificationManager.IMPORTANCE_LOW,
        groupId = OtherNotificationChannels.groupId
    )

    object AuthorizationError : NotificationChannel(
        channelId = "2_authorization_error",
        channelNameRes = R.string.emailclient_channel_name_authorization_error,
        importance = NotificationManager.IMPORTANCE_HIGH,
        groupId = OtherNotificationChannels.groupId
    )

    object SyncError : NotificationChannel(
        channelId = "3_sync_error",
        channelNameRes = R.string.emailclient_channel_name_sync_error,
        importance = NotificationManager.IMPORTANCE_HIGH,
        groupId = OtherNotificationChannels.groupId
    )
}
