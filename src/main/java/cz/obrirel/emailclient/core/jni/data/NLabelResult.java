/*
 * Unwraps a label from a native result that may hold none. getData asks hasData before reading.
 */
package cz.obrirel.emailclient.core.jni.data;

import cz.obrirel.emailclient.core.jni.common.GenericResult;

import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * Native result holding EmailApp::Data::CLabel.
 */
@Name("EmailApp::TResult<EmailApp::Data::CLabel>")
@Platform(include = "SEmailKitNative/Common/TResult.h", library = "nativeapp_jni")
public class NLabelResult extends GenericResult<NLabel> {
    /**
     * Bound to the native getData under another name, so the Java override can add the presence
     * check in front of it.
     */
    @Name("getData") private native @ByVal NLabel data();
    private native boolean hasData();

    /**
     * Null when the label was not found.
     */
    @Override
    public NLabel getData() {
        // data() is reached only when a label is present.
        return hasData() ? data() : null;
    }
}
