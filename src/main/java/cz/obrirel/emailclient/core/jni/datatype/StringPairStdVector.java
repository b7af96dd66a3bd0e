/*
 * Collects native string pairs for passing to native code. Pairs are pushed in and read out by
 * value.
 */
package cz.obrirel.emailclient.core.jni.datatype;

import cz.obrirel.emailclient.core.jni.NPointer;
import cz.obrirel.emailclient.core.jni.vector.NMutableStdVector;

import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * Maps to std::vector of string pairs.
 */
@Name("EmailApp::StringPairVector")
@Platform(include = "SEmailKitNative/Common/StringPair.h", library = "nativeapp_jni")
public class StringPairStdVector extends NPointer implements NMutableStdVector<StringPair> {
    /**
     * Starts empty; add each pair with push_back.
     */
    public StringPairStdVector() {
        allocate();
    }

    /**
     * The pair is copied in, so the StringPair object can be dropped afterward without changing
     * the vector.
     */
    @Override
    public native void push_back(@ByVal StringPair value);
    @Override
    public native @ByVal StringPair at(int i);
    @Override
    public native int size();

    private native void allocate();
}
