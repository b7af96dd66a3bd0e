/*
 * Carries the inbox and the labels that a label event is about.
 */
package cz.obrirel.emailclient.core.jni.events;

import cz.obrirel.emailclient.core.jni.NPointer;
import cz.obrirel.emailclient.core.jni.account.NInbox;
import cz.obrirel.emailclient.core.jni.data.NLabelVector;

import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * Labels of an inbox that an event is about.
 */
@Name("EmailApp::Events::CLabelNotification")
@Platform(include = "SEmailKitNative/Events/CEventsNotifier.h", library = "nativeapp_jni")
public class NLabelNotification extends NPointer {
    /**
     * The inbox and the label vector both come back as by-value copies.
     */
    public native @ByVal NInbox getInbox();
    /**
     * Index the returned labels from 0 to size() - 1.
     */
    public native @ByVal NLabelVector getLabels();
}
