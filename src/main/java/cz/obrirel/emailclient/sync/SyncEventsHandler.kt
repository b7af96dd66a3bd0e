/*
 * Turns events from the native core into Android notifications. Each handle overload accepts null
 * and then only logs. Attachment failures and message send errors show one notification, and the
 * box-size event shows or hides one depending on its flag. Unread-message events show one
 * notification per message, but only if the inbox's sync state says it has been synchronized and
 * notifications are allowed for both the inbox and the event's label. Sync state comes from the
 * ISyncController, and permissions from IAccountNotificationPreferences.
 */
package cz.obrirel.emailclient.sync

import android.content.Context
import android.util.Log
import cz.obrirel.emailclient.app.AttachmentUploadErrorNotification
import cz.obrirel.emailclient.app.BoxSizeExceededNotification
import cz.obrirel.emailclient.app.MessageSendErrorNotification
import cz.obrirel.emailclient.app.UnreadMessageNotification
import cz.obrirel.emailclient.core.jni.events.NAttachmentNotification
import cz.obrirel.emailclient.core.jni.events.NBoxSizeExceededNotification
import cz.obrirel.emailclient.core.jni.events.NMessageNotification
import cz.obrirel.emailclient.core.jni.events.NUnreadMessageNotification
import cz.obrirel.emailclient.kexts.get
import cz.obrirel.emailclient.kexts.isNotEmpty
import cz.obrirel.emailclient.kexts.toInbox
import cz.obrirel.emailclient.preferences.IAccountNotificationPreferences
import cz.obrirel.emailclient.preferences.IAppPreferences

/**
 * Event handling logic that is shared between synchronization workers.
 */
class SyncEventsHandler(
    private val context: Context,
    private val appPreferences: IAppPreferences,
    private val syncController: ISyncController,
    private val notificationPrefs: IAccountNotificationPreferences
) {

    companion object {

        private const val TAG = "SyncEventsHandler"
    }

    /** handle NAttachmentNotification */
    fun handle(notification: NAttachmentNotification?) {
        Log.d(TAG, "handle: NAttachmentNotification: $notification")
        if (notification != null) {
            AttachmentUploadErrorNotification(
                    context,
                    notification.inbox.toInbox(),
                    notification.attachment
                ).show()
        }
    }

    /** handle NBoxSizeExceededNotification */
    fun handle(notification: NBoxSizeExceededNotification?) {
        Log.d(TAG, "handle: NBoxSizeExceededNotification: $notification")
        if (notification != null) {
            val boxSizeNotification = BoxSizeExceededNotification(context, notification.inbox.toInbox())
            // A cleared flag calls hide(), so the same event type both raises and withdraws the
            // warning.
            if (notification.isBoxSizeExceeded) {
                boxSizeNotification.show()
            } else {
                boxSizeNotification.hide()
            }
        }
    }

    /**
     * Handle NUnreadMessageNotification
     */
    fun handle(notification: NUnreadMessageNotification?) {
        Log.d(TAG, "handle: NUnreadMessageNotification: $notification")

        if (notification != null) {
            val inbox = notification.inbox.toInbox()
            // A null value counts as false, so no unread notifications are shown until the state
            // has been set to true.
            val hasBeenSynchronized = syncController.getSyncState(inbox).hasBeenSynchronized.value ?: false
            val inboxNotificationEnabled = notificationPrefs.areNotificationsAllowed(inbox)
            val labelNotificationEnabled = notificationPrefs.areNotificationsAllowed(inbox, notification.label)
            // All three must hold; e.g. an inbox with notifications on but the event's label
            // turned off shows nothing.
            val shouldShowNotification = hasBeenSynchronized && inboxNotificationEnabled && labelNotificationEnabled

            if (shouldShowNotification) {
                with(notification.messages) {
                    // The single-message branch reads via the get operator and the loop via at(i);
                    // both show one notification per message, and an empty list shows none.
                    if (size() == 1) {
                        UnreadMessageNotification(
                            context,
                            appPreferences,
                            inbox,
                            notification.label,
                            this[0]
                        ).show()
                    } else {
                        for (i in 0 until size()) {
                            UnreadMessageNotification(
                                context,
                                appPreferences,
                                inbox,
                                notification.label,
                                this.at(i)
                            ).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the first message of the event gets a notification, and nothing is shown when the list
     * is empty. Unlike the handle overloads, this one takes no null.
     */
    fun handleMessageSendError(notification: NMessageNotification) {
        Log.d(TAG, "handle: MessageSendError: $notification")

        val nMessages = notification.messages

        if (nMessages.isNotEmpty()) {
            MessageSendErrorNotification(
                context,
                notification.inbox.toInbox(),
                nMessages[0]
            ).show()
        }
    }

}
