/*
 * Carries the inbox and the attachment that an attachment event is about.
 */
package cz.obrirel.emailclient.core.jni.events;

import cz.obrirel.emailclient.core.jni.NPointer;
import cz.obrirel.emailclient.core.jni.account.NInbox;
import cz.obrirel.emailclient.core.jni.data.NAttachment;

import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * An attachment of an inbox that an event is about.
 */
@Name("EmailApp::Events::CAttachmentNotification")
@Platform(include = "SEmailKitNative/Events/CEventsNotifier.h", library = "nativeapp_jni")
public class NAttachmentNotification extends NPointer {
    /**
     * Both getters return by-value copies, so keeping them does not depend on this notification's
     * native lifetime.
     */
    public native @ByVal NInbox getInbox();
    public native @ByVal NAttachment getAttachment();
}
