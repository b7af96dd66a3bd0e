/*
 * Binds Java to the native e-mail repository: folder and message loading, search, flag, move,
 * label and delete operations, composing and sending drafts, attachments and shared-inbox lookup.
 * Each call runs in native code and hands back a result object by value; operations with nothing
 * to return use GenericResult<Void>, so callers check success rather than read data.
 * Single-message and batch variants of an operation sit side by side and take an NMessage or an
 * NMessageVector.
 */
package cz.obrirel.emailclient.core.jni.repository;

import cz.obrirel.emailclient.core.jni.NPointer;
import cz.obrirel.emailclient.core.jni.account.NInbox;
import cz.obrirel.emailclient.core.jni.common.GenericResult;
import cz.obrirel.emailclient.core.jni.data.NAttachment;
import cz.obrirel.emailclient.core.jni.data.NAttachmentResult;
import cz.obrirel.emailclient.core.jni.data.NBoolResult;
import cz.obrirel.emailclient.core.jni.data.NContact;
import cz.obrirel.emailclient.core.jni.data.NContactVectorResult;
import cz.obrirel.emailclient.core.jni.data.NLabel;
import cz.obrirel.emailclient.core.jni.data.NLabelResult;
import cz.obrirel.emailclient.core.jni.data.NLabelVectorResult;
import cz.obrirel.emailclient.core.jni.data.NMessage;
import cz.obrirel.emailclient.core.jni.data.NMessageId;
import cz.obrirel.emailclient.core.jni.data.NMessageResult;
import cz.obrirel.emailclient.core.jni.data.NMessageVector;
import cz.obrirel.emailclient.core.jni.data.NMessagesLoadResultResult;
import cz.obrirel.emailclient.core.jni.data.NSharedInboxVectorResult;
import cz.obrirel.emailclient.core.jni.data.NUserAttributesResult;

import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;
import org.bytedeco.javacpp.annotation.StdString;

/**
 * Java view of the native e-mail repository. Every call works on the local store of the inbox
 * passed first; writes fire their events and ask for a sync, which brings them to the server.
 */
@Name("EmailApp::Repository::CEmailRepository")
@Platform(include = "SEmailKitNative/Repository/CEmailRepository.h", library = "nativeapp_jni")
public class NEmailRepository extends NPointer {
    /**
     * Returns every folder of the inbox wrapped in a result; loadFolder fetches just one by id.
     */
    public native @ByVal NLabelVectorResult loadFolders(@ByVal NInbox inbox);
    /** The data is null when the inbox has no such folder. */
    public native @ByVal NLabelResult loadFolder(@ByVal NInbox inbox, int folderId);
    /**
     * A page of the label's messages older than createdFrom (-1: the newest), newest first.
     */
    public native @ByVal NMessagesLoadResultResult loadMessages(@ByVal NInbox inbox, int labelId, long createdFrom,
            long createdTo, int limit, boolean updateRemote);
    public native @ByVal NMessageResult loadMessage(@ByVal NInbox inbox, @ByVal NMessageId messageId);
    /**
     * Search pages by offset and limit, while loadMessages pages by creation time; both return the
     * same result type.
     */
    public native @ByVal NMessagesLoadResultResult searchMessages(@ByVal NInbox inbox, @StdString String query, int offset, int limit);
    /**
     * emailPrefix goes to native code as std::string; the matching is done there.
     */
    public native @ByVal NContactVectorResult searchContactsWithEmail(@ByVal NInbox inbox, @StdString String emailPrefix);

    /**
     * Read and unread come as separate methods, each in single and batch form; marked and spam
     * take the target state as a boolean instead.
     */
    public native @ByVal GenericResult<Void> setMessageRead(@ByVal NInbox inbox, @ByVal NMessage message);
    public native @ByVal GenericResult<Void> setMessagesRead(@ByVal NInbox inbox, @ByVal NMessageVector messages);
    public native @ByVal GenericResult<Void> setMessageUnread(@ByVal NInbox inbox, @ByVal NMessage message);
    public native @ByVal GenericResult<Void> setMessagesUnread(@ByVal NInbox inbox, @ByVal NMessageVector messages);
    public native @ByVal GenericResult<Void> setMessageMarked(@ByVal NInbox inbox, @ByVal NMessage message, boolean marked);
    public native @ByVal GenericResult<Void> setMessagesSpam(@ByVal NInbox inbox, @ByVal NMessageVector messages, boolean spam);
    /**
     * Moves take only a folder id, not an NLabel, unlike the label methods below.
     */
    public native @ByVal GenericResult<Void> moveMessage(@ByVal NInbox inbox, @ByVal NMessage message, int folderId);
    public native @ByVal GenericResult<Void> moveMessages(@ByVal NInbox inbox, @ByVal NMessageVector messages, int folderId);
    public native @ByVal GenericResult<Void> deleteMessage(@ByVal NInbox inbox, @ByVal NMessage message);
    public native @ByVal GenericResult<Void> deleteMessages(@ByVal NInbox inbox, @ByVal NMessageVector messages);
    /**
     * These take just the inbox and act on a whole folder, not on given messages.
     */
    public native @ByVal GenericResult<Void> emptyTrash(@ByVal NInbox inbox);
    public native @ByVal GenericResult<Void> emptySpam(@ByVal NInbox inbox);
    /**
     * Labels are passed as whole NLabel values; adding has a batch form, while removing works on
     * one message at a time.
     */
    public native @ByVal GenericResult<Void> addMessageLabel(@ByVal NInbox inbox, @ByVal NMessage message, @ByVal NLabel label);
    public native @ByVal GenericResult<Void> removeMessageLabel(@ByVal NInbox inbox, @ByVal NMessage message, @ByVal NLabel label);
    public native @ByVal GenericResult<Void> addMessagesLabel(@ByVal NInbox inbox, @ByVal NMessageVector messages, @ByVal NLabel label);

    /**
     * The draft, reply and forward builders each return the new message inside an NMessageResult,
     * and saveDraft and sendMessage then take that message.
     */
    public native @ByVal NMessageResult createDraft(@ByVal NInbox inbox, @ByVal NContact sender, @StdString String signature);
    public native @ByVal NMessageResult createReply(@ByVal NInbox inbox, @ByVal NContact sender, @ByVal NMessage original,
            boolean replyAll, @StdString String signature);
    public native @ByVal NMessageResult createForward(@ByVal NInbox inbox, @ByVal NContact sender, @ByVal NMessage original,
            @StdString String signature);
    public native @ByVal NMessageResult saveDraft(@ByVal NInbox inbox, @ByVal NMessage message);
    /** Queues the message; the outcome comes later as OnMessagesSent or OnMessagesSendError. */
    public native @ByVal GenericResult<Void> sendMessage(@ByVal NInbox inbox, @ByVal NMessage message);

    /** Fails with EmailSizeExceeded when the message would grow over the size limit. */
    public native @ByVal NAttachmentResult addAttachment(@ByVal NInbox inbox, @ByVal NMessage message, @ByVal NAttachment attachment);
    public native @ByVal GenericResult<Void> deleteAttachment(@ByVal NInbox inbox, @ByVal NMessage message, @ByVal NAttachment attachment);
    /**
     * The only method here that takes no inbox; the answer comes wrapped in NBoolResult rather
     * than as a bare boolean, so check the result before reading the value.
     */
    public native @ByVal NBoolResult existsAwaitingAttachmentWithUri(@StdString String uri);

    /**
     * Shared inboxes and user attributes are read per inbox, each wrapped in its own result type.
     */
    public native @ByVal NSharedInboxVectorResult listSharedInboxes(@ByVal NInbox inbox);
    public native @ByVal NUserAttributesResult getUserAttributes(@ByVal NInbox inbox);
}
