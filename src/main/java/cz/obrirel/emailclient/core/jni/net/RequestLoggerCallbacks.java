/*
 * Routes request and response logging from the native CRequestLoggerCallbacks to a Java
 * IAndroidLoggerCallbacks delegate. The constructor stores the delegate and registers this object
 * through allocate, and each log method forwards straight to it.
 */
package cz.obrirel.emailclient.core.jni.net;

import org.bytedeco.javacpp.Pointer;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;
import org.bytedeco.javacpp.annotation.Raw;

@Name("Utils::Logging::CRequestLoggerCallbacks")
@Platform(include = "Android/Utils/Logging/CRequestLoggerCallbacks.h", library = "nativeapp_jni")
public class RequestLoggerCallbacks extends Pointer {
    private IAndroidLoggerCallbacks mCallbacks;

    public RequestLoggerCallbacks(IAndroidLoggerCallbacks callbacks) {
        mCallbacks = callbacks;
        allocate(this);
    }

    public void release() {
        // Frees the native object and then drops the delegate; log methods must not run
        // afterwards, since they use mCallbacks without a null check.
        deallocate();
        mCallbacks = null;
    }

    public void logRequest(String requestId, String message) {
        mCallbacks.logRequest(requestId, message);
    }

    public void logResponse(String requestId, String message) {
        mCallbacks.logResponse(requestId, message);
    }

    /**
     * Unlike the public methods, it converts the raw status integer with
     * HttpStatus.Companion.create before forwarding.
     */
    void logNativeRequest(String message, int requestId, int cryptoState, int httpStatus) {
        mCallbacks.logNativeRequest(message, requestId, cryptoState, HttpStatus.Companion.create(httpStatus));
    }

    private native void allocate(@Raw Object delegate);
}
