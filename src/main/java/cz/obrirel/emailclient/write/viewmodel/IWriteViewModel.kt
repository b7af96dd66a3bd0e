package cz.obrirel.emailclient.write.viewmodel

import androidx.lifecycle.LiveData
import cz.obrirel.emailclient.core.jni.data.NAttachment
import cz.obrirel.emailclient.core.jni.data.NContact
import cz.obrirel.emailclient.core.jni.data.NMessageId
import cz.obrirel.emailclient.foldermessages.notification.EmailNotification
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.kommons.mvvm.IViewModel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IWriteViewModel : IViewModel {
    var inbox: Inbox?
    val notificationFlow: SharedFlow<EmailNotification>

    val sender: LiveData<ContactModel>
    val subject: LiveData<String>
    val body: LiveData<String>
    val abstract: LiveData<String>
    val recipients: LiveData<List<NContact>>
    val ccRecipients: LiveData<List<NContact>>
    val bccRecipients: LiveData<List<NContact>>
    val attachments: LiveData<List<WriteAttachmentViewModel>?>

    val senderOptions: StateFlow<List<ContactModel>>
    val hasMultipleSenderOptions: StateFlow<Boolean>

    /**
     * Each suggestion list belongs to one recipient field and follows the matching on*QueryChanged
     * query.
     */
    val recipientsSuggestions: LiveData<List<NContact>>
    val ccRecipientsSuggestions: LiveData<List<NContact>>
    val bccRecipientsSuggestions: LiveData<List<NContact>>

    /**
     * These are plain values, not LiveData, so they are read on demand and never observed.
     */
    val isEmpty: Boolean
    val loadingMessage: LiveData<Boolean>
    val isSending: LiveData<Boolean>
    val isSent: LiveData<Boolean>

    val isDraftCreated: Boolean
    val draftId: NMessageId?

    fun setSender(newSender: ContactModel)
    fun setSubject(subject: String)
    /**
     * The body and its abstract are set in one call so they change together.
     */
    fun setBody(body: String, abstract: String)
    /**
     * Setters take raw NContact lists, while the observed recipient fields expose ContactModel
     * wrappers.
     */
    fun setRecipients(recipients: List<NContact>)
    fun setCCRecipients(recipients: List<NContact>)
    fun setBCCRecipients(recipients: List<NContact>)
    fun addAttachment(attachment: NAttachment)
    suspend fun notifyFailedToAddAttachment()

    /**
     * Removes attachment from list of message attachments.
     */
    fun removeAttachment(attachment: NAttachment)

    /**
     * Replace attachment in list of message attachments.
     */
    fun retryAttachment(attachment: NAttachment)

    /**
     * @param query is texted written to the recipients suggestions.
     */
    fun onRecipientsQueryChanged(query: String)

    /**
     * @param query is texted written to the CC recipients suggestions.
     */
    fun onCcRecipientsQueryChanged(query: String)

    /**
     * @param query is texted written to the BCC recipients suggestions.
     */
    fun onBccRecipientsQueryChanged(query: String)

    /**
     * Loading and every create call take the inbox explicitly rather than relying on the inbox
     * property.
     */
    fun loadDraft(inbox: Inbox, messageId: NMessageId)

    fun createNewMessage(inbox: Inbox)
    fun createReply(inbox: Inbox, messageId: NMessageId)
    fun createForward(inbox: Inbox, messageId: NMessageId)
    /**
     * This overload prefills every field directly instead of starting from an existing message.
     */
    fun createNewMessage(inbox: Inbox,
                         subject: String,
                         abstract: String,
                         recipients: List<NContact>,
                         ccRecipients: List<NContact>,
                         bccRecipients: List<NContact>,
                         attachments: List<NAttachment>,)
    fun createReplyAll(inbox: Inbox, messageId: NMessageId)

    /**
     * Sends the prepared message.
     */
    fun send()

    /**
     * Saves the message into the drafts folder.
     */
    fun save()

    /**
     * Called when message writing screen is closing and editing is finished either by saving
     * or sending.
     */
    fun dismiss()
}
