/*
 * Wraps the native email application object so Java code can build it, reach its subsystems and
 * hand it Java implementations of the services it calls back into. The constructor allocates the
 * native object. Each getter is a native call that returns either a shared handle to a native
 * subsystem or a by-value copy of a setup object. Each public setter first stores the given Java
 * object in a private field and only then passes it to its native counterpart. Because of that
 * order, every object that native code holds stays reachable from this instance.
 */
package cz.obrirel.emailclient.core.jni;

import cz.obrirel.emailclient.core.jni.account.NAccountManager;
import cz.obrirel.emailclient.core.jni.account.NInbox;
import cz.obrirel.emailclient.core.jni.attachment.NAttachmentProvider;
import cz.obrirel.emailclient.core.jni.db.NDbSetup;
import cz.obrirel.emailclient.core.jni.events.NEventsNotifier;
import cz.obrirel.emailclient.core.jni.filesystem.NFileChecker;
import cz.obrirel.emailclient.core.jni.notification.NPushNotificationRegistrationManager;
import cz.obrirel.emailclient.core.jni.repository.NEmailRepository;
import cz.obrirel.emailclient.core.jni.sync.NSyncController;
import cz.obrirel.emailclient.core.jni.sync.NSyncErrorLoggerCallback;
import cz.obrirel.emailclient.core.jni.sync.NSyncRequestCallback;
import cz.obrirel.emailclient.core.jni.utils.filesystem.NPath;

import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;
import org.bytedeco.javacpp.annotation.SharedPtr;

/**
 * This is a java representation of native CEmailApplication
 */
@Name("EmailApp::CEmailApplication")
@Platform(include = "SEmailKitNative/CEmailApplication.h", library = "nativeapp_jni")
public class NEmailApplication extends NPointer {
    /**
     * The path arrives as a Java string and is converted with NPath.fromUtf8 before it is passed
     * by value to the native allocator.
     */
    public NEmailApplication(String appName, String sPath, boolean bIsTestingMode) {
        allocate(appName, NPath.fromUtf8(sPath), bIsTestingMode);
    }

    /**
     * Creates the native object and binds this wrapper to it; it is public, so calling it again
     * would rebind the wrapper to a new native object.
     */
    public native void allocate(String appName, @ByVal NPath sPath, boolean bIsTestingMode);
    public native void init();

    @ByVal
    public native NAppSetup getAppSetup();
    @SharedPtr
    public native NEmailRepository getRepository();
    @SharedPtr
    public native NAttachmentProvider getAttachmentProvider();
    @ByVal
    public native NDbSetup getDbSetup();
    @SharedPtr
    public native NEventsNotifier getEventsNotifier();
    @SharedPtr
    public native NPushNotificationRegistrationManager getPushNotificationRegistrationManager();
    @SharedPtr
    public native NSyncController getSyncController();

    public native void test(@ByVal NInbox inbox);

    /**
     * Set implementation of AccountManager.
     */
    public void setAccountManager(NAccountManager manager) {
        // The field is assigned before the native call, so the manager is already referenced from
        // Java when native code receives it.
        mAccountManager = manager;
        setNativeAccountManager(manager);
    }

    /**
     * Set file checker.
     * @param fileChecker Instance of NFileChecker
     */
    public void setFileChecker(NFileChecker fileChecker) {
        mFileChecker = fileChecker;
        setNativeFileChecker(fileChecker);
    }

    /**
     * Callbacks are passed to native code as they are; the fields keep each Java object referenced
     * for as long as native code may call it.
     */
    public void setSyncRequestCallback(NSyncRequestCallback cb) {
        mSyncRequestCallback = cb;
        setNativeSyncRequestCallback(cb);
    }

    /**
     * Same store-then-pass order as the other setters; the field keeps the logger reachable while
     * native code may invoke it.
     */
    public void setSyncErrorLoggerCallback(NSyncErrorLoggerCallback cb) {
        mSyncErrorLoggerCallback = cb;
        setNativeSyncErrorLoggerCallback(cb);
    }

    /**
     * These fields are only ever written; their role is to keep the Java objects given to native
     * code reachable for the lifetime of this wrapper.
     */
    private NAccountManager mAccountManager;
    private NFileChecker mFileChecker;
    private NSyncRequestCallback mSyncRequestCallback;
    private NSyncErrorLoggerCallback mSyncErrorLoggerCallback;

    @Name("setAccountManager") private native void setNativeAccountManager(NAccountManager manager);
    @Name("setFileChecker") private native void setNativeFileChecker(NFileChecker fileChecker);
    @Name("setSyncRequestCallback") private native void setNativeSyncRequestCallback(NSyncRequestCallback cb);
    @Name("setSyncErrorLoggerCallback") private native void setNativeSyncErrorLoggerCallback(NSyncErrorLoggerCallback cb);
}
