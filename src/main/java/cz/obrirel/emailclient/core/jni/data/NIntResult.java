/*
 * Unwraps the native int held by a result. A private native getter feeds the public override,
 * which returns a boxed Integer.
 */
package cz.obrirel.emailclient.core.jni.data;

import cz.obrirel.emailclient.core.jni.common.GenericResult;


import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * Native result holding int.
 */
@Name("EmailApp::TResult<int>")
@Platform(include = "SEmailKitNative/Common/TResult.h", library = "nativeapp_jni")
public class NIntResult extends GenericResult<Integer> {
    @Name("getData") private native int data();

    @Override
    public Integer getData() {
        // Autoboxing never yields null here; every native value becomes an Integer.
        return data();
    }
}
