/*
 * Builds a native path from a Java string; callers go through fromUtf8, because the constructor is
 * private and allocates the native object directly.
 */
package cz.obrirel.emailclient.core.jni.utils.filesystem;

import cz.obrirel.emailclient.core.jni.NPointer;

import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;
import org.bytedeco.javacpp.annotation.StdString;

/**
 * Java view of a native file-system path.
 */
@Name("EmailApp::Utils::FileSystem::CPath")
@Platform(include = "SEmailKitNative/Utils/FileSystem/CPath.h", library = "nativeapp_jni")
public class NPath extends NPointer {
    private NPath(String utf8Path) {
        allocate(utf8Path);
    }

    public static NPath fromUtf8(String utf8Path) {
        return new NPath(utf8Path);
    }

    private native void allocate(@StdString String utf8Path);
}
