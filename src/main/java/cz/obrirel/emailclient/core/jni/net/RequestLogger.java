/*
 * Keeps a single, lazily created native request logger and installs the callbacks that receive its
 * request traffic; obtain it through instance(), and each setCallbacks call replaces the previous
 * callbacks.
 */
package cz.obrirel.emailclient.core.jni.net;

import org.bytedeco.javacpp.Pointer;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * The native engine's request logger. The callbacks set here stay referenced for as long as they
 * are set.
 */
@Name("Utils::Logging::CRequestLogger")
@Platform(include = "Android/Utils/Logging/CRequestLoggerCallbacks.h", library = "nativeapp_jni")
public class RequestLogger extends Pointer {
    private static RequestLogger sInstance;

    private RequestLoggerCallbacks mCallbacks;

    private RequestLogger() {
        allocate();
    }

    /**
     * Synchronized on the class, so two first calls cannot both allocate a native logger.
     */
    public static synchronized RequestLogger instance() {
        if (sInstance == null) {
            sInstance = new RequestLogger();
        }
        return sInstance;
    }

    /**
     * The field write and the native call run under the instance lock, so concurrent setters
     * cannot leave them out of step.
     */
    public synchronized void setCallbacks(RequestLoggerCallbacks callbacks) {
        mCallbacks = callbacks;
        setLoggerCallbacks(callbacks);
    }

    private native void allocate();

    private native void setLoggerCallbacks(RequestLoggerCallbacks callbacks);
}
