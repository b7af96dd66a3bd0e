/*
 * Receives error reports from the native CAndroidSyncErrorLoggerCallback and turns them into
 * SyncErrorEvent objects for a Java ISyncErrorLoggerCallback. The constructor stores the callback,
 * then passes itself to allocate. The private onError is not called from Java; it reads the
 * affected inbox from the native account member, builds the event with the code and message, and
 * hands it on. The int constants name the codes, grouped as JournalSync, ABookSync, FolderSync and
 * MessageSync.
 */
package cz.obrirel.emailclient.core.jni.sync;

import cz.obrirel.androidnativekit.NativeCallbackClass;
import cz.obrirel.emailclient.core.jni.NPointer;
import cz.obrirel.emailclient.core.jni.account.NInbox;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.MemberGetter;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

@NativeCallbackClass
@Name("EmailApp::Sync::CAndroidSyncErrorLoggerCallback")
@Platform(include = "Android/Sync/CAndroidSyncErrorLoggerCallback.h", library = "nativeapp_jni")
public class NSyncErrorLoggerCallback extends NPointer {
    /**
     * Codes 0 to 8 are JournalSync cases, with 8 as its unknown catch-all; 9, 10 and 11 each stand
     * for a whole kind of sync.
     */
    public static final int JournalSync_ErrorCreate = 0;
    public static final int JournalSync_ErrorUpdate = 1;
    public static final int JournalSync_ErrorDelete = 2;
    public static final int JournalSync_ErrorNoMessage = 3;
    public static final int JournalSync_ErrorSend = 4;
    public static final int JournalSync_ErrorFailedToLoadOriginal = 5;
    public static final int JournalSync_ErrorAttachment = 6;
    public static final int JournalSync_ErrorBoxExceeded = 7;
    public static final int JournalSync_UnknownError = 8;
    public static final int ABookSync_Error = 9;
    public static final int FolderSync_Error = 10;
    public static final int MessageSync_Error = 11;
    private ISyncErrorLoggerCallback mCallback;

    public NSyncErrorLoggerCallback(ISyncErrorLoggerCallback callback) {
        mCallback = callback;
        allocate(this);
    }

    @Override
    public void release() {
        super.release();
        // Once cleared, onError builds no event.
        mCallback = null;
    }

    private @ByVal
    @MemberGetter
    native NInbox account();

    private void onError(@ErrorCode int errorCode, String errorMessage) {
        // The account is read before the null check, so the native member is accessed even when no
        // callback is set.
        NInbox account = account();
        if (mCallback != null) {
            mCallback.onError(new SyncErrorEvent(account, errorCode, errorMessage));
        }
    }

    private native void allocate(Object self);

    /**
     * SOURCE retention: the annotation only marks int parameters for readers and tools and is
     * dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorCode {
    }
}
