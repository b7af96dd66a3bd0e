package cz.obrirel.emailclient.app

import android.content.Context
import android.net.Uri

import androidx.core.app.NotificationCompat

import cz.obrirel.emailclient.core.jni.data.NLabel
import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.intent.IIntentHandler
import cz.obrirel.emailclient.kexts.firstOrNull
import cz.obrirel.emailclient.kexts.putMessageId
import cz.obrirel.emailclient.notificationchannel.InboxSpecificNotificationChannels
import cz.obrirel.emailclient.preferences.IAppPreferences

/**
 * New mail: one notification per message, on the inbox's new-message channel, with the sender as
 * title and the subject as text. Tapping it opens the message.
 */
class UnreadMessageNotification(
    private val context: Context,
    private val appPreferences: IAppPreferences,
    private val inbox: Inbox,
    private val label: NLabel,
    private val message: NMessage,
) {
    fun show() {
        val sender = message.from.firstOrNull()
        val title = sender?.name?.takeIf { it.isNotBlank() } ?: sender?.email.orEmpty()
        val builder = AppNotifications.builder(
            context, InboxSpecificNotificationChannels.NewMessages.getChannelId(inbox), inbox
        ) {
            action = IIntentHandler.ACTION_OPEN_MESSAGE_BY_ID
            putMessageId("messageId", message.messageId)
        }
            .setContentTitle(title)
            .setContentText(message.subject)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message.abstract.ifEmpty { message.subject }))
            .setCategory(NotificationCompat.CATEGORY_EMAIL)
            .setWhen(message.timestamp)
            .setShowWhen(true)
        var defaults = 0
        if (appPreferences.isNotificationSoundEnabled()) {
            val tone = appPreferences.getNotificationSoundUri()
            if (tone.isNullOrEmpty()) defaults = defaults or NotificationCompat.DEFAULT_SOUND
            else builder.setSound(Uri.parse(tone))
        }
        if (appPreferences.isNotificationVibrationEnabled()) defaults = defaults or NotificationCompat.DEFAULT_VIBRATE
        builder.setDefaults(defaults)
        if (defaults == 0 && !appPreferences.isNotificationSoundEnabled()) builder.setSilent(true)
        AppNotifications.post(context, AppNotifications.inboxTag(TAG_PREFIX, inbox), message.messageId.remoteId.toInt(), builder)
    }

    companion object {
        const val TAG_PREFIX = "unread"
    }
}
