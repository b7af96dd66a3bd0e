/*
 * Holds a native vector of message pointers, such as a loaded page or the messages of an event.
 * Elements are copied in and out by value.
 */
package cz.obrirel.emailclient.core.jni.data;

import cz.obrirel.emailclient.core.jni.NPointer;
import cz.obrirel.emailclient.core.jni.vector.NMutableStdVector;

import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * Maps to std::vector<SharedPtr<EmailApp::Data::CMessage>>; elements are copied in and out by value.
 */
@Name("std::vector<SharedPtr<EmailApp::Data::CMessage>>")
@Platform(include = {"SEmailKitNative/Data/CMessage.h", "Android/SharedPtr.h"}, library = "nativeapp_jni")
public class NMessageVector extends NPointer implements NMutableStdVector<NMessage> {
    // No from helper exists here; fill the vector with push_back.
    public NMessageVector() {
        allocate();
    }

    @Override
    public native void push_back(@ByVal NMessage value);
    // Valid indices run from 0 to size() - 1. Each call wraps a new copy of the stored pointer.
    @Override
    public native @ByVal NMessage at(int i);
    @Override
    public native int size();

    private native void allocate();
}
