/*
 * Bridges native app log output to a Java IAppLoggingCallbacks handler. The constructor hands this
 * object to the native CAndroidLoggingCallbacks as a raw JNI reference. When onLogAppConsole or
 * onLogAppError runs, it reads the source location and message from the native object and forwards
 * them to the handler's matching method.
 */
package cz.obrirel.emailclient.core.jni.log;

import org.bytedeco.javacpp.Pointer;
import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;
import org.bytedeco.javacpp.annotation.Raw;
import org.bytedeco.javacpp.annotation.StdString;

@Name("Utils::Logging::CAndroidLoggingCallbacks")
@Platform(include = "Android/Utils/Logging/CAndroidLoggingCallbacks.h",
          library = "nativeapp_jni")
class AndroidAppLoggingCallbacks extends Pointer {

      /**
       * Final and never cleared; a null handler would make every callback throw
       * NullPointerException.
       */
      private final IAppLoggingCallbacks mHandler;

      AndroidAppLoggingCallbacks(IAppLoggingCallbacks handler) {
            mHandler = handler;
            allocate(this);
      }

      void onLogAppConsole() {
            // Location and message are read back from the native object on each call rather than
            // passed in as arguments.
            SourceLocation location = getSourceLocation();
            String message = getMessage();
            mHandler.logAppConsole(location, message);
      }

      void onLogAppError() {
            SourceLocation location = getSourceLocation();
            String message = getMessage();
            mHandler.logAppError(location, message);
      }

      private native void allocate(@Raw Object handler);

      @ByVal
      private native SourceLocation getSourceLocation();

      @StdString
      private native String getMessage();
}
