/*
 * Holds a native vector of labels, such as the labels of an inbox in a label event. Elements go in
 * and come out as by-value copies.
 */
package cz.obrirel.emailclient.core.jni.data;

import cz.obrirel.emailclient.core.jni.NPointer;
import cz.obrirel.emailclient.core.jni.vector.NMutableStdVector;

import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * Maps to std::vector<EmailApp::Data::CLabel>; elements are copied in and out by value.
 */
@Name("std::vector<EmailApp::Data::CLabel>")
@Platform(include = {"SEmailKitNative/Data/CLabel.h", "Android/SharedPtr.h"}, library = "nativeapp_jni")
public class NLabelVector extends NPointer implements NMutableStdVector<NLabel> {
    // The vector has no static from method, so callers fill it with push_back one label at a time.
    public NLabelVector() {
        allocate();
    }

    @Override
    public native void push_back(@ByVal NLabel value);
    // Valid indices run from 0 to size() - 1. The returned label is a copy, so editing it does not
    // change the vector.
    @Override
    public native @ByVal NLabel at(int i);
    @Override
    public native int size();

    private native void allocate();
}
