/*
 * Presents a native unread-message notification to Java through three by-value getters: the inbox
 * it concerns, the label the messages fall under, and the messages themselves.
 */
package cz.obrirel.emailclient.core.jni.events;

import cz.obrirel.emailclient.core.jni.NPointer;
import cz.obrirel.emailclient.core.jni.account.NInbox;
import cz.obrirel.emailclient.core.jni.data.NLabel;
import cz.obrirel.emailclient.core.jni.data.NMessageVector;

import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * New unread messages of one label of an inbox.
 */
@Name("EmailApp::Events::CUnreadMessageNotification")
@Platform(include = "SEmailKitNative/Events/CEventsNotifier.h", library = "nativeapp_jni")
public class NUnreadMessageNotification extends NPointer {
    /**
     * Each getter returns its value by value; read all three from the same notification object.
     */
    public native @ByVal NInbox getInbox();
    public native @ByVal NLabel getLabel();
    public native @ByVal NMessageVector getMessages();
}
