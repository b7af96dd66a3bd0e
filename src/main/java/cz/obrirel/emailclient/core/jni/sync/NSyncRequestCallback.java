/*
 * Passes sync requests from the native CAndroidSyncRequestCallback to a Java ISyncRequestCallback.
 * The constructor stores the callback before handing itself to allocate. The private
 * onSyncRequested is reachable only through JNI or reflection; it reads the account member and
 * forwards it. release clears the callback so later requests are dropped.
 */
package cz.obrirel.emailclient.core.jni.sync;

import cz.obrirel.androidnativekit.NativeCallbackClass;
import cz.obrirel.emailclient.core.jni.NPointer;
import cz.obrirel.emailclient.core.jni.account.NInbox;

import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.MemberGetter;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

@NativeCallbackClass
@Name("EmailApp::Sync::CAndroidSyncRequestCallback")
@Platform(include = "Android/Sync/CAndroidSyncRequestCallback.h", library = "nativeapp_jni")
public class NSyncRequestCallback extends NPointer {
    private ISyncRequestCallback mCallback;

    public NSyncRequestCallback(ISyncRequestCallback callback) {
        mCallback = callback;
        allocate(this);
    }

    @Override
    public void release() {
        super.release();
        mCallback = null;
    }

    private @ByVal
    @MemberGetter
    native NInbox account();

    private void onSyncRequested() {
        NInbox account = account();
        if (mCallback != null) {
            mCallback.onSyncRequested(account);
        }
    }

    private native void allocate(Object self);
}
