/*
 * Reads a native vector of doubles from Java. Only size and at are bound, so Java code cannot add
 * elements.
 */
package cz.obrirel.emailclient.core.jni.datatype;

import cz.obrirel.emailclient.core.jni.NPointer;

import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * Maps to std::vector<double>.
 */
@Name("std::vector<double>")
@Platform(cinclude = "vector", library = "nativeapp_jni")
public class DoubleStdVector extends NPointer {
    public DoubleStdVector() {
        allocate();
    }

    public native int size();
    /**
     * Valid indices run from 0 to size() - 1.
     */
    public native double at(int i);

    private native void allocate();
}
