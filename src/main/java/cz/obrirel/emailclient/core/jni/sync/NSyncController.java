/*
 * Java view of the native CSyncController. sync passes one inbox to the native method and returns
 * its SyncResult, while SyncInProgress and OnSyncStateChanged expose the controller's flag
 * property and state-change event.
 */
package cz.obrirel.emailclient.core.jni.sync;

import cz.obrirel.emailclient.core.jni.NPointer;
import cz.obrirel.emailclient.core.jni.account.NInbox;
import cz.obrirel.emailclient.core.jni.wraptools.NBoolProperty;

import org.bytedeco.javacpp.annotation.ByRef;
import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.MemberGetter;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

@Name("EmailApp::Sync::CSyncController")
@Platform(include = "SEmailKitNative/Sync/Synchronizer/CSyncController.h", library = "nativeapp_jni")
public class NSyncController extends NPointer {
    /**
     * The inbox goes to native code by value, so a copy is handed over, and the result comes back
     * by value as a new SyncResult wrapper.
     */
    public native @ByVal
    SyncResult sync(@ByVal NInbox account);

    /**
     * Both members are returned by reference and point into this controller's native object.
     */
    @ByRef
    @MemberGetter
    public native NBoolProperty SyncInProgress();

    @ByRef
    @MemberGetter
    public native NSyncEventEvent OnSyncStateChanged();
}
