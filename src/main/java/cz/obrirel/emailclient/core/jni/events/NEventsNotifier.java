/*
 * Exposes the event members of the native EmailApp::Events::CEventsNotifier to Java, grouped by
 * payload type: unread counts, messages, labels, attachments, box size and shared inboxes. Each
 * accessor is a JavaCPP member getter returning the field by reference. The returned wrapper
 * therefore points into this notifier's native object rather than into a copy, and it is valid
 * only while that object lives.
 */
package cz.obrirel.emailclient.core.jni.events;

import cz.obrirel.emailclient.core.jni.NPointer;

import org.bytedeco.javacpp.annotation.ByRef;
import org.bytedeco.javacpp.annotation.MemberGetter;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

@Name("EmailApp::Events::CEventsNotifier")
@Platform(include = "SEmailKitNative/Events/CEventsNotifier.h", library = "nativeapp_jni")
public class NEventsNotifier extends NPointer {

    /**
     * The unfiltered variant below has the same event type, so handlers cannot tell the two apart
     * by type alone.
     */
    @ByRef
    @MemberGetter
    public native NUnreadMessageNotificationEvent OnUnreadMessages();

    @ByRef
    @MemberGetter
    public native NUnreadMessageNotificationEvent OnUnreadMessagesUnfiltered();

    /**
     * Inserts, changes, deletes and moves share one message event type, as do send errors and
     * sends further down.
     */
    @ByRef
    @MemberGetter
    public native NMessageNotificationEvent OnMessagesInserted();

    @ByRef
    @MemberGetter
    public native NMessageNotificationEvent OnMessagesChanged();

    @ByRef
    @MemberGetter
    public native NMessageNotificationEvent OnMessagesDeleted();

    @ByRef
    @MemberGetter
    public native NMessageNotificationEvent OnMessagesMoved();

    /**
     * Label inserts, changes and deletes share one event type.
     */
    @ByRef
    @MemberGetter
    public native NLabelNotificationEvent OnLabelsInserted();

    @ByRef
    @MemberGetter
    public native NLabelNotificationEvent OnLabelsChanged();

    @ByRef
    @MemberGetter
    public native NLabelNotificationEvent OnLabelsDeleted();

    @ByRef
    @MemberGetter
    public native NMessageNotificationEvent OnMessagesSendError();

    @ByRef
    @MemberGetter
    public native NMessageNotificationEvent OnMessagesSent();

    /**
     * Change, upload success and upload error all use the attachment event type.
     */
    @ByRef
    @MemberGetter
    public native NAttachmentNotificationEvent OnAttachmentChanged();

    @ByRef
    @MemberGetter
    public native NAttachmentNotificationEvent OnAttachmentUploadSuccess();

    @ByRef
    @MemberGetter
    public native NAttachmentNotificationEvent OnAttachmentUploadError();

    @ByRef
    @MemberGetter
    public native NBoxSizeExceededNotificationEvent OnBoxSizeChecked();

    @ByRef
    @MemberGetter
    public native NSharedInboxNotificationEvent OnSharedInboxesAdded();

    @ByRef
    @MemberGetter
    public native NSharedInboxNotificationEvent OnSharedInboxesDeleted();

    @ByRef
    @MemberGetter
    public native NSharedInboxNotificationEvent OnSharedInboxesUpdated();
}
