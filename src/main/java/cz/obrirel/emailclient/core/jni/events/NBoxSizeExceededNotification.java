/*
 * Carries an inbox and whether its mailbox size check found the limit exceeded.
 */
package cz.obrirel.emailclient.core.jni.events;

import cz.obrirel.emailclient.core.jni.NPointer;
import cz.obrirel.emailclient.core.jni.account.NInbox;

import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * Result of the mailbox size check of an inbox.
 */
@Name("EmailApp::Events::CBoxSizeExceededNotification")
@Platform(include = "SEmailKitNative/Events/CEventsNotifier.h", library = "nativeapp_jni")
public class NBoxSizeExceededNotification extends NPointer {
    /**
     * The inbox is a by-value copy; isBoxSizeExceeded tells whether the limit was passed.
     */
    public native @ByVal NInbox getInbox();
    public native boolean isBoxSizeExceeded();
}
