package cz.obrirel.emailclient.notificationchannel

import android.app.Notification
import android.content.Context
import android.app.NotificationChannel as AndroidNotificationChannel

/**
 * Closed hierarchy of notification channels used in the app.
 *
 * Individual notification channels should be grouped into notification channel group
 * passed to groupId constructor parameter.
 *
 * To create and delete account specific notification channels
 * call [InboxSpecificNotificationChannels.createChannels]
 * and [InboxSpecificNotificationChannels.deleteChannels].
 */
sealed class NotificationChannel(
    val channelId: String,
    val channelNameRes: Int,
    private val importance: Int,
    private val groupId: String,
) {
    /**
     * Overrides must start from super.createChannel so that lock-screen visibility and group
     * membership are kept.
     */
    open fun createChannel(context: Context): AndroidNotificationChannel {
        return AndroidNotificationChannel(
            channelId,
            context.getString(channelNameRes),
            importance
        ).apply {
            // On a secure lock screen, only a redacted form of the notification is shown.
            lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            // Off by default; subclasses such as NewMessages re-enable it.
            setShowBadge(false)
            group = groupId
        }
    }
}
