package cz.obrirel.emailclient.core.jni.common;

import cz.obrirel.emailclient.core.jni.NPointer;

import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * Java view of a native std::exception held by a result.
 */
@Name("std::exception")
@Platform(include = "SEmailKitNative/Common/TResult.h", library = "nativeapp_jni")
public class StdException extends NPointer {
    public native String what();
}
