/*
 * Declares the mail operations that a backend bound to one Inbox must provide: loading messages
 * and folders, moving and flagging messages, labelling, composing, sending, searching, and
 * handling attachments. Every member except existsAwaitingAttachmentWithUri takes the Inbox as its
 * first argument, so each call works on one account. Four members are suspend functions, and the
 * rest are plain calls, so callers choose the thread for those. Many actions come in a
 * single-message form and a list form that take the same folder, label or flag.
 */
package cz.obrirel.emailclient.repository

import cz.obrirel.emailclient.core.jni.data.NAttachment
import cz.obrirel.emailclient.core.jni.data.NContact
import cz.obrirel.emailclient.core.jni.data.NLabel
import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.core.jni.data.NMessageId
import cz.obrirel.emailclient.core.jni.data.NMessagesLoadResult
import cz.obrirel.emailclient.core.jni.account.SendingRight
import cz.obrirel.emailclient.core.jni.data.NUserAttributes
import cz.obrirel.emailclient.inbox.Inbox

interface INativeEmailRepository {

    /**
     * Load and update messages from server and from local cache.
     * @param inbox - logged user
     * @param label - label id to load
     * @param upBound - message ID must be less or equal to this param
     * @param lowBound - message ID must be greater or equal to this param
     * @param limit - load maximum this count of messages
     * @param updateRemote load remotely
     */
    suspend fun loadMessages(
        inbox: Inbox,
        label: Int,
        upBound: Long,
        lowBound: Long,
        limit: Int,
        updateRemote: Boolean = true
    ): NMessagesLoadResult


    /**
     * Returns one message by its NMessageId, and the non-null return type gives no way to report a
     * message that was not found.
     */
    fun loadMessage(inbox: Inbox, messageId: NMessageId): NMessage

    fun loadFolders(inbox: Inbox): List<NLabel>

    /**
     * The result is nullable, unlike the list from loadFolders, so callers must handle a label id
     * that yields no folder.
     */
    fun loadFolder(inbox: Inbox, labelId: Int): NLabel?

    fun saveDraft(inbox: Inbox, message: NMessage): NMessage

    fun moveMessage(inbox: Inbox, message: NMessage, folderId: Int)

    fun moveMessages(inbox: Inbox, messages: List<NMessage>, folderId: Int)

    fun setMessageRead(inbox: Inbox, message: NMessage)

    fun setMessageUnread(inbox: Inbox, message: NMessage)

    /**
     * The flag is passed as a parameter here, whereas read state is set through separate
     * setMessageRead and setMessageUnread calls.
     */
    fun setMessageMarked(inbox: Inbox, message: NMessage, marked: Boolean)

    fun setMessagesRead(inbox: Inbox, messages: List<NMessage>)

    fun setMessagesUnread(inbox: Inbox, messages: List<NMessage>)

    fun setMessagesSpam(inbox: Inbox, messages: List<NMessage>, spam: Boolean)

    fun deleteMessage(inbox: Inbox, message: NMessage)

    fun deleteMessages(inbox: Inbox, messages: List<NMessage>)

    fun emptySpam(inbox: Inbox): Unit

    fun emptyTrash(inbox: Inbox): Unit

    fun sendMessage(inbox: Inbox, message: NMessage): Unit

    fun addMessageLabel(inbox: Inbox, message: NMessage, label: NLabel): Unit

    fun addMessagesLabel(inbox: Inbox, messages: List<NMessage>, label: NLabel): Unit

    fun removeMessageLabel(inbox: Inbox, message: NMessage, label: NLabel): Unit

    /**
     * Builds a new NMessage from origMessage for the given contact, with replyAll choosing between
     * the reply form and the reply-to-all form.
     */
    fun createReply(inbox: Inbox, contact: NContact, origMessage: NMessage, replyAll: Boolean, bodyPrefix: String): NMessage

    fun createForward(inbox: Inbox, contact: NContact, origMessage: NMessage, bodyPrefix: String): NMessage

    fun createDraft(inbox: Inbox, contact: NContact, bodyPrefix: String): NMessage

    fun searchContactsWithEmail(inbox: Inbox, emailPrefix: String): List<NContact>

    fun searchMessages(inbox: Inbox, query: String, freeText: Int, maxMessages: Int): NMessagesLoadResult

    fun addAttachment(inbox: Inbox, message: NMessage, attachment: NAttachment): NAttachment

    fun deleteAttachment(inbox: Inbox, message: NMessage, attachment: NAttachment)

    suspend fun getSendingRight(inbox: Inbox): SendingRight

    /**
     * A failure comes back inside the returned Result, so callers must check it instead of
     * expecting a plain value.
     */
    suspend fun getUserAttributes(inbox: Inbox): Result<NUserAttributes>

    suspend fun listSharedInboxes(inbox: Inbox): List<Inbox>

    /**
     * Looks the attachment up by its uri string alone, with no account passed.
     */
    fun existsAwaitingAttachmentWithUri(uri: String): Boolean

}
