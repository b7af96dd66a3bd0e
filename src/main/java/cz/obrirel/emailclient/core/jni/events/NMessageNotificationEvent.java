/*
 * Binds the native event that reports messages. Delegates are added and removed by reference, and
 * during a run each one reads the fired notification through getValue.
 */
package cz.obrirel.emailclient.core.jni.events;

import cz.obrirel.emailclient.core.jni.NPointer;
import cz.obrirel.emailclient.core.jni.wraptools.events.INativeEvent;
import cz.obrirel.emailclient.core.jni.wraptools.events.NEventDelegate;

import org.bytedeco.javacpp.annotation.ByRef;
import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * Native event carrying NMessageNotification. The value is the one last fired, read by the delegates while they run.
 */
@Name("WrapTools::Events::TEvent<EmailApp::Events::CMessageNotification>")
@Platform(include = "SEmailKitNative/Events/CEventsNotifier.h", library = "nativeapp_jni")
public class NMessageNotificationEvent extends NPointer implements INativeEvent<NMessageNotification> {
    /**
     * Returns a by-value copy of the current notification, so a delegate can keep it after the
     * event fires again.
     */
    @Override
    public native @ByVal NMessageNotification getValue();
    /**
     * The delegate is passed by reference, not copied. Hand removeEventDelegate the same object
     * that was added here.
     */
    @Override
    public native void addEventDelegate(@ByRef NEventDelegate delegate);
    @Override
    public native void removeEventDelegate(@ByRef NEventDelegate delegate);
}
