package cz.obrirel.emailclient.core.jni.account;

import cz.obrirel.androidnativekit.NativeCallbackClass;
import cz.obrirel.emailclient.core.jni.NPointer;

import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * The account manager native code asks for access tokens. The calls block and come from the
 * thread native code runs on, never expected on the main thread.
 */
@NativeCallbackClass
@Name("EmailApp::Account::CAndroidAccountManager")
@Platform(include = "Android/Account/CAndroidAccountManager.h", library = "nativeapp_jni")
public class NAccountManager extends NPointer {
    private IAccountTokenManager mTokenManager;

    public NAccountManager(IAccountTokenManager tokenManager) {
        mTokenManager = tokenManager;
        allocate(this);
    }

    @Override
    public void release() {
        super.release();
        mTokenManager = null;
    }

    /**
     * Called from native code. An empty token means that none could be had.
     */
    private String getAccessToken(long userId) {
        return mTokenManager != null ? mTokenManager.getAccessToken(userId) : "";
    }

    /**
     * Called from native code after the server refused the token.
     */
    private String refreshAuthToken(long userId) {
        return mTokenManager != null ? mTokenManager.refreshAuthToken(userId) : "";
    }

    private native void allocate(Object self);

    public interface IAccountTokenManager {
        String getAccessToken(long userId);
        String refreshAuthToken(long userId);
    }
}
