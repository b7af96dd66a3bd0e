package cz.obrirel.emailclient.core.jni.log;

import cz.obrirel.emailclient.core.jni.NPointer;

import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;
import org.bytedeco.javacpp.annotation.StdString;

/**
 * Where in native code a log line was written.
 */
@Name("Utils::Logging::CSourceLocation")
@Platform(include = "Android/Utils/Logging/CAndroidLoggingCallbacks.h", library = "nativeapp_jni")
public class SourceLocation extends NPointer {
    @StdString public native String getFunction();
    @StdString public native String getFilename();
    public native int getLine();

    /**
     * "Class::function (file:line)", so it starts with the native class name.
     */
    @Override
    @StdString
    public native String toString();
}
