/*
 * Wraps a native std::vector<int32_t> through JavaCPP so Java code can build and read it as an
 * NMutableStdVector of Integer. The constructor allocates the native vector, and the boxed methods
 * forward to the native push_back and at.
 */
package cz.obrirel.emailclient.core.jni.datatype;

import cz.obrirel.emailclient.core.jni.NPointer;
import cz.obrirel.emailclient.core.jni.vector.NMutableStdVector;

import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

@Name("std::vector<int32_t>")
@Platform(cinclude = "vector", library = "nativeapp_jni")
public class Int32tStdVector extends NPointer implements NMutableStdVector<Integer> {
    public Int32tStdVector() {
        allocate();
    }

    @Override
    public void push_back(Integer integer) {
        // Unboxing throws NullPointerException for a null argument before anything reaches native
        // code.
        pushBackNative(integer);
    }

    @Override
    public Integer at(int i) {
        return atNative(i);
    }

    @Override
    public native int size();

    @Name("at")
    private native int atNative(int i);

    @Name("push_back")
    private native void pushBackNative(int i);

    public native void allocate();
}
