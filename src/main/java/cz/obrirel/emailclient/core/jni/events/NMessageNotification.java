/*
 * Carries the inbox and the messages that a message event is about.
 */
package cz.obrirel.emailclient.core.jni.events;

import cz.obrirel.emailclient.core.jni.NPointer;
import cz.obrirel.emailclient.core.jni.account.NInbox;
import cz.obrirel.emailclient.core.jni.data.NMessageVector;

import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * Messages of an inbox that an event is about.
 */
@Name("EmailApp::Events::CMessageNotification")
@Platform(include = "SEmailKitNative/Events/CEventsNotifier.h", library = "nativeapp_jni")
public class NMessageNotification extends NPointer {
    /**
     * The inbox comes back as a by-value copy.
     */
    public native @ByVal NInbox getInbox();
    /**
     * The vector is copied, but each element is a shared pointer, so setters on those messages
     * change the shared native messages.
     */
    public native @ByVal NMessageVector getMessages();
}
