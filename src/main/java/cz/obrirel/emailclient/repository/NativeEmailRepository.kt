/*
 * Adapts app-level calls made with an Inbox into calls on a native email repository. Each method
 * converts the Inbox to a native account, forwards its arguments and unwraps the native result
 * with requireData, requireNullableData or requireSuccess, so a failed native result surfaces
 * through those helpers. Lists of messages are copied into a native message vector by a private
 * helper before being passed on. Only listSharedInboxes, getSendingRight and getUserAttributes
 * switch to the IO dispatcher; every other method runs on the caller's thread. Label names are
 * translated locally through LabelUtils with the stored context.
 */
package cz.obrirel.emailclient.repository

import android.content.Context
import android.util.Log

import cz.obrirel.emailclient.core.jni.common.requireData
import cz.obrirel.emailclient.core.jni.common.requireNullableData
import cz.obrirel.emailclient.core.jni.common.requireSuccess
import cz.obrirel.emailclient.core.jni.data.NAttachment
import cz.obrirel.emailclient.core.jni.data.NContact
import cz.obrirel.emailclient.core.jni.data.NLabel
import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.core.jni.data.NMessageId
import cz.obrirel.emailclient.core.jni.data.NMessageVector
import cz.obrirel.emailclient.core.jni.data.NMessagesLoadResult
import cz.obrirel.emailclient.core.jni.repository.NEmailRepository
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.kexts.get
import cz.obrirel.emailclient.kexts.items
import cz.obrirel.emailclient.kexts.plusAssign
import cz.obrirel.emailclient.kexts.toInbox
import cz.obrirel.emailclient.kexts.toNativeAccount
import cz.obrirel.emailclient.utils.label.LabelUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implementation of [IEmailRepository] based on native [NEmailRepository].
 *
 * @property context [Context] used to translate label names.
 * @property nativeRepository Wrapped native [NEmailRepository].
 */
class NativeEmailRepository(
    val context: Context,
    private val nativeRepository: NEmailRepository,
) : INativeEmailRepository, IEmailRepository {

    /**
     * Reads the vector by index from 0 to size minus one through the get extension, then converts
     * each entry with toInbox; entries for which toInbox returns null are dropped, and an empty
     * vector gives an empty list.
     */
    override suspend fun listSharedInboxes(inbox: Inbox): List<Inbox> =
        withContext(Dispatchers.IO) {
            val resultVector = nativeRepository.listSharedInboxes(inbox.toNativeAccount()).requireData()

            (0 until resultVector.size()).map { i -> resultVector[i] }
                .mapNotNull { jniInbox -> jniInbox.toInbox() }
        }

    override suspend fun getSendingRight(inbox: Inbox) =
        withContext(Dispatchers.IO) {
            // Queries the shared inboxes of inbox.account rather than converting the inbox itself,
            // as listSharedInboxes does, then scans them linearly in vector order.
            val sharedInboxes = nativeRepository.listSharedInboxes(inbox.account.toNativeAccount()).requireData()
            for (i in 0 until sharedInboxes.size()) {
                val sharedInbox = sharedInboxes.at(i)
                // Both ids must match: an entry with the same accountId but a different inboxId is
                // skipped, and the first full match wins.
                if (inbox.accountId == sharedInbox.accountId && inbox.inboxId == sharedInbox.inboxId) {
                    return@withContext sharedInbox.sendingRight
                }
            }
            // Reached only when no entry matched, including when the vector is empty, so callers
            // get an exception rather than a default right.
            throw RuntimeException("Shared inbox not found: $inbox")
        }

    override suspend fun getUserAttributes(inbox: Inbox) =
        withContext(Dispatchers.IO) {
            // Any exception from the native call or from requireData is captured into the returned
            // Result instead of being thrown.
            runCatching {
                nativeRepository.getUserAttributes(inbox.toNativeAccount()).requireData()
            }
        }

    override fun existsAwaitingAttachmentWithUri(fileUri: String): Boolean {
        val result = nativeRepository.existsAwaitingAttachmentWithUri(fileUri)
        // The elvis operator binds tighter than &&, so this is true only when the call succeeded
        // and its data is true; a null payload counts as false.
        return result.isOk && result.data ?: false
    }

    override fun loadFolders(inbox: Inbox): List<NLabel> {
        // The items extension turns the native label vector into a Kotlin list.
        return nativeRepository.loadFolders(inbox.toNativeAccount()).requireData().items
    }

    /**
     * Unlike loadFolders, this uses requireNullableData, so the declared result may be null.
     */
    override fun loadFolder(inbox: Inbox, folderId: Int): NLabel? =
        nativeRepository.loadFolder(inbox.toNativeAccount(), folderId).requireNullableData()

    override suspend fun loadMessages(
        inbox: Inbox,
        labelId: Int,
        createdFrom: Long,
        createdTo: Long,
        limit: Int,
        updateRemote: Boolean
    ): NMessagesLoadResult {
        // Although suspend, this does not change dispatcher, so the native load runs on whichever
        // dispatcher the caller uses.
        return nativeRepository.loadMessages(
            inbox.toNativeAccount(), labelId, createdFrom, createdTo, limit, updateRemote
        ).requireData()
    }


    override fun loadMessage(
        inbox: Inbox,
        messageId: NMessageId
    ): NMessage = nativeRepository.loadMessage(inbox.toNativeAccount(), messageId).requireData()


    /**
     * The source folder id identifies where the messages currently are, while moveMessage below
     * takes the destination folder.
     */
    override fun moveMessages(inbox: Inbox, messages: List<NMessage>, sourceFolderId: Int) {
        nativeRepository.moveMessages(inbox.toNativeAccount(), messages.toNativeVector(), sourceFolderId)
            .requireSuccess()
    }

    override fun moveMessage(inbox: Inbox, message: NMessage, folderId: Int) =
        nativeRepository.moveMessage(inbox.toNativeAccount(), message, folderId).requireSuccess()

    override fun emptyTrash(inbox: Inbox) =
        nativeRepository.emptyTrash(inbox.toNativeAccount()).requireSuccess()

    override fun emptySpam(inbox: Inbox) =
        nativeRepository.emptySpam(inbox.toNativeAccount()).requireSuccess()

    override fun setMessagesSpam(
        inbox: Inbox,
        messages: List<NMessage>,
        inSpamFolder: Boolean
    ) = nativeRepository.setMessagesSpam(inbox.toNativeAccount(), messages.toNativeVector(), inSpamFolder)
        .requireSuccess()

    /**
     * No requireSuccess is applied here, so a native failure is not reported to the caller.
     */
    override fun setMessageRead(inbox: Inbox, message: NMessage) {
        nativeRepository.setMessageRead(inbox.toNativeAccount(), message)
    }

    /**
     * As with the single-message variant, the native result is discarded.
     */
    override fun setMessagesRead(inbox: Inbox, messages: List<NMessage>) {
        nativeRepository.setMessagesRead(inbox.toNativeAccount(), messages.toNativeVector())
    }

    /**
     * Like setMessageRead, the native result is discarded.
     */
    override fun setMessageUnread(inbox: Inbox, message: NMessage) {
        nativeRepository.setMessageUnread(inbox.toNativeAccount(), message)
    }

    /**
     * The native result is discarded here as well, matching setMessagesRead.
     */
    override fun setMessagesUnread(inbox: Inbox, messages: List<NMessage>) {
        nativeRepository.setMessagesUnread(inbox.toNativeAccount(), messages.toNativeVector())
    }

    override fun addMessageLabel(inbox: Inbox, message: NMessage, label: NLabel) {
        nativeRepository.addMessageLabel(inbox.toNativeAccount(), message, label).requireSuccess()
    }

    override fun removeMessageLabel(inbox: Inbox, message: NMessage, label: NLabel) {
        nativeRepository.removeMessageLabel(inbox.toNativeAccount(), message, label).requireSuccess()
    }

    /**
     * Like setMessageRead, the native result is discarded.
     */
    override fun setMessageMarked(inbox: Inbox, message: NMessage, markState: Boolean) {
        nativeRepository.setMessageMarked(inbox.toNativeAccount(), message, markState)
    }

    /**
     * Applies one label to the whole batch in a single native call and fails through
     * requireSuccess.
     */
    override fun addMessagesLabel(
        inbox: Inbox,
        messages: List<NMessage>,
        label: NLabel
    ) = nativeRepository.addMessagesLabel(inbox.toNativeAccount(), messages.toNativeVector(), label)
        .requireSuccess()

    override fun searchMessages(
        inbox: Inbox,
        query: String,
        limit: Int,
        offset: Int
    ): NMessagesLoadResult =
        nativeRepository.searchMessages(inbox.toNativeAccount(), query, offset, limit).requireData()

    override fun saveDraft(
        inbox: Inbox,
        message: NMessage
    ): NMessage {
        // Logged under TAG at debug level before the native save; the saved message returned by
        // the native side is the result, not the input.
        Log.d(TAG, "saveDraft")
        return nativeRepository.saveDraft(inbox.toNativeAccount(), message).requireData()
    }

    override fun deleteMessage(
        inbox: Inbox,
        message: NMessage
    ) = nativeRepository.deleteMessage(inbox.toNativeAccount(), message).requireSuccess()

    /**
     * The whole list is converted to one vector, so the batch is deleted in a single native call.
     */
    override fun deleteMessages(
        inbox: Inbox,
        messages: List<NMessage>
    ) = nativeRepository.deleteMessages(inbox.toNativeAccount(), messages.toNativeVector())
        .requireSuccess()

    override fun sendMessage(
        inbox: Inbox,
        message: NMessage
    ) = nativeRepository.sendMessage(inbox.toNativeAccount(), message).requireSuccess()

    override fun addAttachment(
        inbox: Inbox,
        message: NMessage,
        attachment: NAttachment
    ): NAttachment = nativeRepository.addAttachment(inbox.toNativeAccount(), message, attachment).requireData()

    override fun deleteAttachment(
        inbox: Inbox,
        message: NMessage,
        attachment: NAttachment
    ) = nativeRepository.deleteAttachment(inbox.toNativeAccount(), message, attachment).requireSuccess()

    /**
     * The signature text is passed through to the native side, which builds the draft.
     */
    override fun createDraft(inbox: Inbox, sender: NContact, signature: String): NMessage =
        nativeRepository.createDraft(inbox.toNativeAccount(), sender, signature).requireData()

    override fun createReply(
        inbox: Inbox,
        sender: NContact,
        messageToReply: NMessage,
        replyAll: Boolean,
        signature: String
    ): NMessage = nativeRepository.createReply(inbox.toNativeAccount(), sender, messageToReply, replyAll, signature)
        .requireData()

    override fun createForward(
        inbox: Inbox,
        sender: NContact,
        messageToForward: NMessage,
        signature: String
    ): NMessage = nativeRepository.createForward(inbox.toNativeAccount(), sender, messageToForward, signature)
        .requireData()

    /**
     * No native call is made; translation depends only on the stored context and the original
     * name.
     */
    override fun translateLabelName(origName: String): String = LabelUtils.getLabelName(context, origName)

    override fun searchContactsWithEmail(inbox: Inbox, query: String): List<NContact> {
        return nativeRepository.searchContactsWithEmail(inbox.toNativeAccount(), query).requireData().items
    }

    /**
     * Builds a fresh vector in list order via the plusAssign extension; an empty list yields an
     * empty vector.
     */
    private fun List<NMessage>.toNativeVector(): NMessageVector {
        val vector = NMessageVector()
        for (message in this) {
            vector += message
        }
        return vector
    }

    private companion object {
        /**
         * Used only by the debug log in saveDraft.
         */
        const val TAG = "NativeRemoteEmailRepo"
    }
}
