/*
 * Moves attachment lists between Java and native code. The static from method builds a fresh
 * native vector from a Java list, and the native at and size methods read it back.
 */
package cz.obrirel.emailclient.core.jni.data;

import cz.obrirel.emailclient.core.jni.NPointer;
import cz.obrirel.emailclient.core.jni.vector.NMutableStdVector;

import java.util.List;

import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * Maps to std::vector<SharedPtr<EmailApp::Data::CAttachment>>; elements are copied in and out by value.
 */
@Name("std::vector<SharedPtr<EmailApp::Data::CAttachment>>")
@Platform(include = {"SEmailKitNative/Data/CAttachment.h", "Android/SharedPtr.h"}, library = "nativeapp_jni")
public class NAttachmentVector extends NPointer implements NMutableStdVector<NAttachment> {
    public NAttachmentVector() {
        allocate();
    }

    // Pushes the items in list order, so index i of the vector matches index i of the list. An
    // empty list gives an empty vector, and a null list throws NullPointerException at the loop.
    public static NAttachmentVector from(List<NAttachment> items) {
        NAttachmentVector vector = new NAttachmentVector();
        for (NAttachment item : items) {
            // Each push_back copies the item by value, so the vector does not depend on the Java
            // object it was given.
            vector.push_back(item);
        }
        return vector;
    }

    @Override
    public native void push_back(@ByVal NAttachment value);
    @Override
    public native @ByVal NAttachment at(int i);
    @Override
    public native int size();

    private native void allocate();
}
