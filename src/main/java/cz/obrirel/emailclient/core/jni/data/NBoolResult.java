/*
 * Unwraps the native boolean held by a result. The native getter is bound privately so the public
 * override can return a boxed Boolean.
 */
package cz.obrirel.emailclient.core.jni.data;

import cz.obrirel.emailclient.core.jni.common.GenericResult;


import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * Native result holding bool.
 */
@Name("EmailApp::TResult<bool>")
@Platform(include = "SEmailKitNative/Common/TResult.h", library = "nativeapp_jni")
public class NBoolResult extends GenericResult<Boolean> {
    @Name("getData") private native boolean data();

    @Override
    public Boolean getData() {
        // Autoboxing turns the primitive into Boolean.TRUE or Boolean.FALSE, never null.
        return data();
    }
}
