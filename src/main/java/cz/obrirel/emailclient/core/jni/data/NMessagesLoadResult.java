package cz.obrirel.emailclient.core.jni.data;

import cz.obrirel.emailclient.core.jni.NPointer;

import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * A page of messages; offline when it came from the local store only.
 */
@Name("EmailApp::Data::CMessagesLoadResult")
@Platform(include = "SEmailKitNative/Data/CMessagesLoadResult.h", library = "nativeapp_jni")
public class NMessagesLoadResult extends NPointer {
    public native @ByVal NMessageVector getMessages();
    public native boolean isOfflineResult();
}
