package cz.obrirel.emailclient.core.jni.wraptools.events;

import cz.obrirel.androidnativekit.NativeCallbackClass;
import cz.obrirel.emailclient.core.jni.NPointer;

import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * Runs its action each time a native event it is added to fires, on the firing thread. Native
 * code holds it only weakly: the Java object must stay referenced while added; the same instance
 * removes it.
 */
@NativeCallbackClass
@Name("WrapTools::Events::CAndroidEventDelegate")
@Platform(include = "Android/WrapTools/CAndroidDelegates.h", library = "nativeapp_jni")
public class NEventDelegate extends NPointer {
    private final Runnable mAction;

    public NEventDelegate(Runnable action) {
        mAction = action;
        allocate(this);
    }

    /** Called from native code. */
    private void onEvent() {
        mAction.run();
    }

    private native void allocate(Object self);
}
