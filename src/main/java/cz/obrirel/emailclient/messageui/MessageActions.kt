/*
 * Turns user intents on messages into navigation, dialogs and repository calls, running repository
 * work in the injected coroutine scope so the public methods return before that work finishes. For
 * trashing, the code chooses between a move to trash and a permanent delete by checking whether
 * every message is already in the trash. Permanent deletes and spam changes first ask for
 * confirmation with an AlertDialog built on the home fragment's context. Moves and spam changes
 * record each message's prior folder id or spam flag before calling the repository, so the undo
 * action broadcast through the notification channel afterwards can restore them.
 */
package cz.obrirel.emailclient.messageui

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import cz.obrirel.di.getScope
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.account.inbox
import cz.obrirel.emailclient.core.jni.data.NLabel
import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.inbox.IInboxManager
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.messageui.folderselection.FolderSelectionDialog
import cz.obrirel.emailclient.messageui.labelmessage.LabelSelectionDialog
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.stats.EmailStats
import cz.obrirel.emailclient.stats.IEmailStats
import cz.obrirel.emailclient.uiflow.IUiFlowController
import cz.obrirel.emailclient.undo.MoveMessagesUndoAction
import cz.obrirel.emailclient.undo.SpamUndoAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implements the standard message actions.
 */
class MessageActions(
    private val coroutineScope: CoroutineScope,
    private val homeFragment: Fragment,
    private val inboxManager: IInboxManager,
    private val repository: IEmailRepository,
    private val flowController: IUiFlowController,
    private val notificationChannel: EmailNotificationChannel
    ) : IMessageActions {

    override fun open(inbox: Inbox, message: NMessage) {
        flowController.openEmailDetail(inbox, message)
    }

    override fun toggleMark(message: NMessage) {
        // Uses the inbox manager's active inbox rather than a passed one; with no active inbox
        // nothing happens. The new flag is taken from the message before launching, so an unmarked
        // message (isMarked false) is set to true, and the stats entry is logged before the
        // repository call.
        inboxManager.activeInboxState.value.inbox?.let { activeInbox ->
            val isMarked = !message.isMarked
            coroutineScope.launch {
                EmailStats.logMessageMarked(isMarked, IEmailStats.ViewSource.MessageList)
                repository.setMessageMarked(activeInbox, message, isMarked)
            }
        }
    }

    override fun archive(message: NMessage) {
        TODO("Implement me!")
    }

    override fun selectFolder(folderId: Int?, selectionCallback: (NLabel) -> Unit) {
        // If the fragment has no scope or obtain yields null, no dialog is shown and
        // selectionCallback is never invoked; the callback is attached before show so the dialog
        // already holds it when it opens.
        homeFragment.getScope()?.obtain(FolderSelectionDialog::class.java, "")?.let { dialog ->
            dialog.selectionCallback = selectionCallback
            dialog.show(folderId)
        }
    }

    override fun selectLabel(selected: Boolean?, labelSelectionCallback: (NLabel) -> Unit, messageReadCallback: (Boolean) -> Unit) {
        // Same null handling as selectFolder: both callbacks are attached before show, and nothing
        // happens when the scope or dialog is missing.
        homeFragment.getScope()?.obtain(LabelSelectionDialog::class.java, "")?.let { dialog ->
            dialog.setLabelSelectionCallback(labelSelectionCallback)
            dialog.setMessageReadCallback(messageReadCallback)
            dialog.show(selected)
        }
    }

    override fun setRead(message: NMessage) {
        TODO("Implement me!")
    }

    override fun replay(message: NMessage) {
        TODO("Implement me!")
    }

    override fun replayAll(message: NMessage) {
        TODO("Implement me!")
    }

    override fun move(message: NMessage) {
        TODO("Implement me!")
    }

    override fun label(message: NMessage) {
        TODO("Implement me!")
    }

    override fun moveToTrashOrDelete(inbox: Inbox, message: NMessage, onMessageDeleted: () -> Unit) {
        // Wraps the single message in a one-element list, so the single-message and list cases
        // take the same path.
        moveToTrashOrDelete(inbox, listOf(message), onMessageDeleted)
    }

    override fun moveToTrashOrDelete(inbox: Inbox, messages: List<NMessage>, onMessagesDeleted: () -> Unit) {
        // A mixed list, such as one message in trash and one outside it, is moved to trash as a
        // whole. all() is true for an empty list, so an empty list takes the delete branch.
        if (areAllMessagesInTrash(messages)) {
            delete(inbox, messages, onMessagesDeleted)
        } else {
            moveToTrash(inbox, messages, onMessagesDeleted)
        }
    }

    private fun delete(inbox: Inbox, messages: List<NMessage>, onMessagesDeleted: () -> Unit) {
        val confirmMessageRes =
            if (messages.size > 1)
                R.string.emailclient_permanently_delete_messages_dialog_message
            else
                R.string.emailclient_permanently_delete_message_dialog_message
        AlertDialog.Builder(homeFragment.requireContext())
            .setMessage(confirmMessageRes)
            .setPositiveButton(R.string.emailclient_permanently_delete) { _, _ ->
                coroutineScope.launch {
                    // Runs only after the positive button; cancel closes the dialog without
                    // deleting or invoking onMessagesDeleted.
                    repository.deleteMessages(inbox, messages)
                    onMessagesDeleted()
                }
            }
            .setNegativeButton(R.string.emailclient_txt_cancel) { _, _ -> }
            .show()
    }

    private fun moveToTrash(inbox: Inbox, messages: List<NMessage>, onMessagesDeleted: () -> Unit) {
        coroutineScope.launch {
            // Captured before moveMessages runs, so the undo action holds the folder ids the
            // messages had before the move.
            val previousFolderIds = messages.map { it to it.folderId }
            val action = MoveMessagesUndoAction(previousFolderIds, inbox, repository)
            // 286 is the id of the trash folder
            repository.moveMessages(inbox, messages, 286)
            notificationChannel.broadcastMoveMessagesNotification(inbox, action, 286)
            // Invoked only after both the move and the broadcast have returned inside the
            // coroutine.
            onMessagesDeleted()
        }
    }

    private fun areAllMessagesInTrash(messages: List<NMessage>): Boolean =
        messages.all { it.isInTrash }

    override fun setSpam(inbox: Inbox, messages: List<NMessage>, isSpam: Boolean, onConfirmed: () -> Unit) {
        AlertDialog.Builder(homeFragment.requireContext()).run {
            setTitle(if (isSpam) R.string.emailclient_spam_report_title else R.string.emailclient_nospam_report_title)
            setMessage(if (isSpam) R.string.emailclient_spam_report_message else R.string.emailclient_nospam_report_message)
            setPositiveButton(if (isSpam) R.string.emailclient_spam_report_button else R.string.emailclient_nospam_report_button) { _, _ ->
                onConfirmed()
                coroutineScope.launch {
                    // Each message's spam flag as it was before the change, which SpamUndoAction
                    // receives for restoring.
                    val previousState = messages.map { it to it.isSpam }
                    repository.setMessagesSpam(inbox, messages, isSpam)
                    notificationChannel.broadcastSpamNotification(
                        inbox, SpamUndoAction(previousState, inbox, repository), if (isSpam) 282 else 258
                    )
                }
            }
            // Cancel dismisses the dialog without calling onConfirmed or changing any message.
            setNegativeButton(R.string.emailclient_txt_cancel) { _, _ -> }
            show()
        }
    }

}
