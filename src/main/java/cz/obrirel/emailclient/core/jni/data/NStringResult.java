/*
 * Unwraps the native std::string held by a result. The private getter is marked @StdString so the
 * text arrives as a Java String.
 */
package cz.obrirel.emailclient.core.jni.data;

import cz.obrirel.emailclient.core.jni.common.GenericResult;

import org.bytedeco.javacpp.annotation.StdString;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * Native result holding std::string.
 */
@Name("EmailApp::TResult<std::string>")
@Platform(include = "SEmailKitNative/Common/TResult.h", library = "nativeapp_jni")
public class NStringResult extends GenericResult<String> {
    @Name("getData") @StdString private native String data();

    @Override
    public String getData() {
        // Each call converts the native string again and returns a new Java String.
        return data();
    }
}
