package cz.obrirel.emailclient.core.jni.wraptools;

import cz.obrirel.androidnativekit.NativeCallbackClass;
import cz.obrirel.emailclient.core.jni.NPointer;

import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * Runs its action each time the native property it is set on changes, on the thread that
 * changed it. Native code holds it only weakly: the Java object must stay referenced while set.
 */
@NativeCallbackClass
@Name("WrapTools::Properties::CAndroidPropertyDelegate")
@Platform(include = "Android/WrapTools/CAndroidDelegates.h", library = "nativeapp_jni")
public class NPropertyDelegate extends NPointer {
    private final Runnable mAction;

    public NPropertyDelegate(Runnable action) {
        mAction = action;
        allocate(this);
    }

    /** Called from native code. */
    private void onChanged() {
        mAction.run();
    }

    private native void allocate(Object self);
}
