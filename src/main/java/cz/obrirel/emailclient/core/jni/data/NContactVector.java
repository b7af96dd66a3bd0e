/*
 * Moves contact lists between Java and native code, for example to fill a message's From, To, Cc
 * or Bcc. The static from method builds a fresh native vector from a Java list.
 */
package cz.obrirel.emailclient.core.jni.data;

import cz.obrirel.emailclient.core.jni.NPointer;
import cz.obrirel.emailclient.core.jni.vector.NMutableStdVector;

import java.util.List;

import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * Maps to std::vector<EmailApp::Data::CContact>; elements are copied in and out by value.
 */
@Name("std::vector<EmailApp::Data::CContact>")
@Platform(include = {"SEmailKitNative/Data/CContact.h", "Android/SharedPtr.h"}, library = "nativeapp_jni")
public class NContactVector extends NPointer implements NMutableStdVector<NContact> {
    public NContactVector() {
        allocate();
    }

    // Keeps list order, so vector index i holds list item i. An empty list gives an empty vector,
    // and a null list throws NullPointerException at the loop.
    public static NContactVector from(List<NContact> items) {
        NContactVector vector = new NContactVector();
        for (NContact item : items) {
            // Each contact is copied in by value.
            vector.push_back(item);
        }
        return vector;
    }

    @Override
    public native void push_back(@ByVal NContact value);
    // Valid indices run from 0 to size() - 1, and each call returns a new copy.
    @Override
    public native @ByVal NContact at(int i);
    @Override
    public native int size();

    private native void allocate();
}
