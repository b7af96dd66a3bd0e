package cz.obrirel.emailclient.messageui

import cz.obrirel.emailclient.core.jni.data.NLabel
import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.kommons.mvvm.IViewActions

/**
 * Actions a screen can run on messages. Folder and label choices are made in dialogs, so results
 * come back through callbacks rather than return values. The trash and spam callbacks default to
 * no-ops, so callers that need no follow-up can leave them out. In MessageActions, the trash and
 * delete callbacks run only after the repository call finishes.
 */
interface IMessageActions : IViewActions {

    /**
     * Opens the given message detail
     * @param inbox inbox where the message is located
     * @param message message to show
     */
    fun open(inbox: Inbox, message: NMessage)

    /**
     * Toggles the given message as marked or star
     * @param message message to toggle
     */
    fun toggleMark(message: NMessage)

    fun archive(message: NMessage)

    /**
     * Selects a target folder for the given message
     * @param folderId id of the currently active folder (null if undefined)
     * @param selectionCallback callback to accept folder selection
     */
    fun selectFolder(folderId: Int?, selectionCallback: (NLabel) -> Unit)

    /**
     * Selects label for the given message
     * @param selectionCallback callback to accept label selection
     * @param messageReadCallback callback for marking messageAsRead
     */
    fun selectLabel(selected: Boolean?, selectionCallback: (NLabel) -> Unit, messageReadCallback: (Boolean) -> Unit)

    fun setRead(message: NMessage)

    fun replay(message: NMessage)

    fun replayAll(message: NMessage)

    fun move(message: NMessage)

    fun label(message: NMessage)

    /**
     * Moves the message to trash or deletes the message if it is already in the trash.
     * Caution! Returns immediately but executes asynchronously using coroutines.
     */
    fun moveToTrashOrDelete(inbox: Inbox, message: NMessage, onMessageDeleted: () -> Unit = {})

    /**
     * Moves the messages to trash or deletes the messages which are already in the trash.
     * Caution! Returns immediately but executes asynchronously using coroutines.
     */
    fun moveToTrashOrDelete(inbox: Inbox, messages: List<NMessage>, onMessagesDeleted: () -> Unit = {})

    /**
     * Sets the given messages spam flag. A spam confirmation dialog is shown.
     * @param onConfirmed callback called immediately after the user confirms the spam report
     */
    fun setSpam(inbox: Inbox, messages: List<NMessage>, isSpam: Boolean, onConfirmed: () -> Unit = {})
}
