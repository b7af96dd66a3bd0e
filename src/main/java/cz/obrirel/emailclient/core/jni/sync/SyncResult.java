/*
 * Wraps the native CSyncResult that NSyncController.sync returns, exposing its result type as an
 * int and its log as a Java string. The three int constants name the result types, and toString
 * combines both getters into one readable line.
 */
package cz.obrirel.emailclient.core.jni.sync;

import cz.obrirel.emailclient.core.jni.NPointer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.bytedeco.javacpp.annotation.Cast;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;
import org.bytedeco.javacpp.annotation.StdString;

@Name("EmailApp::Sync::CSyncResult")
@Platform(include = "SEmailKitNative/Sync/Synchronizer/CSyncResult.h", library = "nativeapp_jni")
public class SyncResult extends NPointer {
    public final static int SUCCESS = 0;
    public final static int AUTH_ERROR = 1;
    public final static int ERROR = 2;

    /**
     * Any value outside 0 to 2 maps to an empty string; for example, 3 prints as "type=" with
     * nothing after it.
     */
    private String typeToString(@SyncResultType int type) {
        switch (type) {
            case SUCCESS:
                return "SUCCESS";
            case AUTH_ERROR:
                return "AUTH_ERROR";
            case ERROR:
                return "ERROR";
            default:
                return "";
        }
    }

    @Override
    public String toString() {
        // Calls both native getters, so it needs a live native object.
        return "SyncResult{" +
                "type=" + typeToString(getResultType()) +
                ", log=" + getLog() +
                '}';
    }

    /**
     * The native type is cast to int; typeToString gives names only to 0, 1 and 2.
     */
    public @Cast("int")
    native @SyncResultType
    int getResultType();

    public native @StdString
    String getLog();

    @Retention(RetentionPolicy.SOURCE)
    public @interface SyncResultType {
    }

}
