/*
 * Builds a native pair of two strings from Java. Only the constructor is bound, so the pair cannot
 * be read back here.
 */
package cz.obrirel.emailclient.core.jni.datatype;

import cz.obrirel.emailclient.core.jni.NPointer;

import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;
import org.bytedeco.javacpp.annotation.StdString;

/**
 * Maps to std::pair<std::string, std::string>.
 */
@Name("EmailApp::StringPair")
@Platform(include = "SEmailKitNative/Common/StringPair.h", library = "nativeapp_jni")
public class StringPair extends NPointer {
    public StringPair(String first, String second) {
        allocate(first, second);
    }

    private native void allocate(@StdString String first, @StdString String second);
}
