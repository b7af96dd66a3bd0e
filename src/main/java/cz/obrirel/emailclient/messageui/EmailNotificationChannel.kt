/*
 * Turns mail events into user-facing notifications on one shared flow: messages moved, marked as
 * spam, sent, failed to send, queued while offline, and the device going offline. Each broadcast
 * method launches a coroutine on the injected scope, builds localized text from the context and
 * emits it. The three move-style methods first load the target folder through the repository and
 * attach their undo action, so collectors can offer undo. Callers return at once, because emission
 * happens later inside the launched coroutine.
 */
package cz.obrirel.emailclient.messageui

import android.content.Context
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.foldermessages.notification.EmailNotification
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.undo.EmailUndoNotification
import cz.obrirel.emailclient.undo.MoveMessageUndoAction
import cz.obrirel.emailclient.undo.MoveMessagesUndoAction
import cz.obrirel.emailclient.undo.SpamUndoAction
import cz.obrirel.emailclient.utils.label.LabelUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class EmailNotificationChannel(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val repository: IEmailRepository
) {
    /**
     * With no replay, a notification reaches only collectors active when it is emitted. When there
     * are none, it is dropped. The one-slot buffer lets an emit finish without waiting for a slow
     * collector until that slot is full.
     */
    private val _notification = MutableSharedFlow<EmailNotification>(
        extraBufferCapacity = 1
    )
    /**
     * Read-only view, so only this class can emit.
     */
    val notification: SharedFlow<EmailNotification> = _notification

    /**
     * Single-message move: the text names the destination folder, and undoAction is carried along
     * for the collector.
     */
    fun broadcastMoveMessageNotification(inbox: Inbox, undoAction: MoveMessageUndoAction, folderId: Int) {
        coroutineScope.launch {
            // A folder id the repository cannot resolve emits nothing, so no undo is offered.
            val folder = repository.loadFolder(inbox, folderId) ?: return@launch
            _notification.emit(
                EmailUndoNotification(
                    message = context.getString(
                        R.string.emailclient_message_moved_to,
                        LabelUtils.getLabelName(context, folder.name)
                    ),
                    undoAction = undoAction
                )
            )
        }
    }

    fun broadcastMoveMessagesNotification(inbox: Inbox, undoAction: MoveMessagesUndoAction, folderId: Int) {
        coroutineScope.launch {
            // The target folder names the whole batch. An empty list or a null message emits
            // nothing.
            val (message, _) = undoAction.messages.firstOrNull() ?: return@launch
            if (message == null) return@launch
            // Only the folder name reaches the text; the first message serves only as a non-empty,
            // non-null check.
            val folder = repository.loadFolder(inbox, folderId) ?: return@launch
            _notification.emit(
                EmailUndoNotification(
                    message = context.getString(
                        R.string.emailclient_message_moved_to,
                        LabelUtils.getLabelName(context, folder.name)
                    ),
                    undoAction = undoAction
                )
            )
        }
    }

    fun broadcastSpamNotification(inbox: Inbox, undoAction: SpamUndoAction, folderId: Int) {
        coroutineScope.launch {
            // Spam uses the same "moved to" text, naming the folder the messages went to.
            val (message, _) = undoAction.messages.firstOrNull() ?: return@launch
            if (message == null) return@launch
            // Same lookup as the batch move; a missing folder silently drops the spam
            // notification.
            val folder = repository.loadFolder(inbox, folderId) ?: return@launch
            _notification.emit(
                EmailUndoNotification(
                    message = context.getString(
                        R.string.emailclient_message_moved_to,
                        LabelUtils.getLabelName(context, folder.name)
                    ),
                    undoAction = undoAction
                )
            )
        }
    }

    /**
     * Plain notifications like this one carry no undo action, unlike the move and spam broadcasts
     * above.
     */
    fun broadcastMessageSent() {
        coroutineScope.launch {
            _notification.emit(
                EmailNotification(
                    message = context.getString(R.string.emailclient_notification_message_send)
                )
            )
        }
    }

    fun broadcastMessageSendError() {
        coroutineScope.launch {
            _notification.emit(
                EmailNotification(
                    message = context.getString(R.string.emailclient_notification_message_send_error)
                )
            )
        }
    }

    /**
     * Separate text from broadcastMessageSent, used when the send happens while offline.
     */
    fun broadcastMessageSentOffline() {
        coroutineScope.launch {
            _notification.emit(
                EmailNotification(
                    message = context.getString(R.string.emailclient_notification_message_sent_offline)
                )
            )
        }
    }

    /**
     * Reports connectivity alone, with no message involved.
     */
    fun broadcastDeviceOffline() {
        coroutineScope.launch {
            _notification.emit(
                EmailNotification(
                    message = context.getString(R.string.emailclient_notification_device_offline)
                )
            )
        }
    }
}
