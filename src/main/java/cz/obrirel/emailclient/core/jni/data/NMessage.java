/*
 * Wraps a shared pointer to a native message. Each native accessor is bound through get(), so it
 * reads or writes the pointed-to message itself. Contact, attachment and label-id lists come back
 * as by-value vector copies. To change one of them, edit the copy and pass it to the matching
 * setter; a setter call is the only path back. getDate and toString are the only methods written
 * in Java, and both are built on the native getters.
 */
package cz.obrirel.emailclient.core.jni.data;

import cz.obrirel.emailclient.core.jni.NPointer;
import cz.obrirel.emailclient.core.jni.datatype.Int32tStdVector;

import java.util.Date;

import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;
import org.bytedeco.javacpp.annotation.StdString;

/**
 * This is a java representation of native CMessage inside shared_ptr.
 * Setters change the shared native message, so every holder of it sees the change.
 */
@Name("SharedPtr<EmailApp::Data::CMessage>")
@Platform(include = {"SEmailKitNative/Data/CMessage.h", "Android/SharedPtr.h"}, library = "nativeapp_jni")
public class NMessage extends NPointer {

    // Allocates this wrapper's own native shared pointer through the private native allocate.
    public NMessage() {
        allocate();
    }

    private native void allocate();

    @ByVal @Name("get()->getMessageId") public native NMessageId getMessageId();
    @Name("get()->getFolderId") public native int getFolderId();
    // The label ids are a by-value copy, and no setter for them is bound here.
    @ByVal @Name("get()->getLabelIds") public native Int32tStdVector getLabelIds();

    @ByVal @Name("get()->getFrom") public native NContactVector getFrom();
    // The vector is passed by value, so after changing the Java vector, call the setter again for
    // the message to see it. The same holds for the To, Cc and Bcc setters below.
    @Name("get()->setFrom") public native void setFrom(@ByVal NContactVector contacts);
    @ByVal @Name("get()->getTo") public native NContactVector getTo();
    @Name("get()->setTo") public native void setTo(@ByVal NContactVector contacts);
    @ByVal @Name("get()->getCc") public native NContactVector getCc();
    @Name("get()->setCc") public native void setCc(@ByVal NContactVector contacts);
    @ByVal @Name("get()->getBcc") public native NContactVector getBcc();
    @Name("get()->setBcc") public native void setBcc(@ByVal NContactVector contacts);

    @StdString @Name("get()->getSubject") public native String getSubject();
    @Name("get()->setSubject") public native void setSubject(@StdString String subject);
    @StdString @Name("get()->getBody") public native String getBody();
    // isRich has no setter of its own; the flag is set together with the body.
    @Name("get()->setBody") public native void setBody(@StdString String body, boolean isRich);
    @Name("get()->isRich") public native boolean isRich();
    @StdString @Name("get()->getAbstract") public native String getAbstract();
    @Name("get()->setAbstract") public native void setAbstract(@StdString String text);
    @Name("get()->hasAbstract") public native boolean hasAbstract();

    @ByVal @Name("get()->getAttachments") public native NAttachmentVector getAttachments();
    // The attachments follow the same copy-and-set rule as the contact lists: edit the vector from
    // getAttachments, then hand it back here.
    @Name("get()->setAttachments") public native void setAttachments(@ByVal NAttachmentVector attachments);

    /** Milliseconds since the epoch. */
    @Name("get()->getTimestamp") public native long getTimestamp();

    // Passes the millisecond timestamp straight to Date. For example, 1000 gives one second after
    // the epoch.
    public Date getDate() {
        return new Date(getTimestamp());
    }

    @Name("get()->isUnread") public native boolean isUnread();
    @Name("get()->isRead") public native boolean isRead();
    @Name("get()->isMarked") public native boolean isMarked();
    @Name("get()->isAnswered") public native boolean isAnswered();
    @Name("get()->isForwarded") public native boolean isForwarded();
    @Name("get()->isDraft") public native boolean isDraft();
    @Name("get()->isDraftSending") public native boolean isDraftSending();
    @Name("get()->isSpam") public native boolean isSpam();
    @Name("get()->isInTrash") public native boolean isInTrash();
    @Name("get()->isZombie") public native boolean isZombie();

    @Override
    public String toString() {
        // Makes several native calls, including a by-value copy of the message id to read its
        // remote id. Each call to toString reads the current native state.
        return "NMessage{id=" + getMessageId().getRemoteId() + ", folder=" + getFolderId() + ", subject=" + getSubject() + '}';
    }
}
