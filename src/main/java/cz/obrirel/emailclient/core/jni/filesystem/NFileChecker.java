/*
 * Answers file-existence queries for the native CAndroidFileChecker by calling back into Java. The
 * constructor stores the IFileChecker and then passes itself to allocate. The private fileExists
 * forwards each query to that checker.
 */
package cz.obrirel.emailclient.core.jni.filesystem;

import cz.obrirel.androidnativekit.NativeCallbackClass;
import cz.obrirel.emailclient.core.jni.NPointer;

import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

@NativeCallbackClass
@Name("EmailApp::FileSystem::CAndroidFileChecker")
@Platform(include = "Android/FileSystem/CAndroidFileChecker.h", library = "nativeapp_jni")
public class NFileChecker extends NPointer {
    private IFileChecker mFileChecker;

    public NFileChecker(IFileChecker fileChecker) {
        // The delegate is assigned first, so it is in place once the native object exists.
        this.mFileChecker = fileChecker;
        allocate(this);
    }

    @Override
    public void release() {
        super.release();
        // With the delegate cleared, fileExists answers false instead of reaching the released
        // checker.
        mFileChecker = null;
    }

    /**
     * Private and not called from Java, so it is reachable only through JNI or reflection.
     */
    private boolean fileExists(String path) {
        if (mFileChecker != null) {
            return mFileChecker.fileExists(path);
        } else {
            return false;
        }
    }

    private native void allocate(Object self);
}
