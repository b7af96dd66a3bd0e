/*
 * Wraps one native shared-inbox notification so Java can read the affected inboxes as a single
 * vector; instances arrive as the value of NSharedInboxNotificationEvent.
 */
package cz.obrirel.emailclient.core.jni.events;

import cz.obrirel.emailclient.core.jni.NPointer;
import cz.obrirel.emailclient.core.jni.data.NSharedInboxVector;

import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * Shared inboxes that were added, changed or removed.
 */
@Name("EmailApp::Events::CSharedInboxNotification")
@Platform(include = "SEmailKitNative/Events/CEventsNotifier.h", library = "nativeapp_jni")
public class NSharedInboxNotification extends NPointer {
    public native @ByVal NSharedInboxVector getSharedInboxes();
}
