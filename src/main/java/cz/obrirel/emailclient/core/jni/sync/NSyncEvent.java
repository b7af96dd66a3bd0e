/*
 * Wraps a native sync-state change so Java can read its numeric type, delivered as the value of
 * NSyncEventEvent.
 */
package cz.obrirel.emailclient.core.jni.sync;

import cz.obrirel.emailclient.core.jni.NPointer;

import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * A change of the sync state: 0 started, 1 finished.
 */
@Name("EmailApp::Sync::CSyncEvent")
@Platform(include = "SEmailKitNative/Sync/Synchronizer/CSyncController.h", library = "nativeapp_jni")
public class NSyncEvent extends NPointer {
    /**
     * A raw int, not an enum; callers compare it themselves.
     */
    public native int getSyncEventType();
}
