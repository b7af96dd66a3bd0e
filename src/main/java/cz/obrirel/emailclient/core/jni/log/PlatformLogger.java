package cz.obrirel.emailclient.core.jni.log;

import org.bytedeco.javacpp.Pointer;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * The native engine's logger. The callbacks set here receive its lines; the wrapper handed to
 * native code is kept referenced here for as long as it is set.
 */
@Name("Utils::Logging::CPlatformLogger")
@Platform(include = "Android/Utils/Logging/CAndroidLoggingCallbacks.h", library = "nativeapp_jni")
public class PlatformLogger extends Pointer {
    private static PlatformLogger sInstance;

    private AndroidAppLoggingCallbacks mCallbacks;

    private PlatformLogger() {
        allocate();
    }

    public static synchronized PlatformLogger getInstance() {
        if (sInstance == null) {
            sInstance = new PlatformLogger();
        }
        return sInstance;
    }

    public synchronized void setCallbacks(IAppLoggingCallbacks callbacks) {
        mCallbacks = new AndroidAppLoggingCallbacks(callbacks);
        setLoggingCallbacks(mCallbacks);
    }

    private native void allocate();

    private native void setLoggingCallbacks(AndroidAppLoggingCallbacks callbacks);
}
