package cz.obrirel.emailclient.core.jni;

import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * Java view of the native application setup, returned by value from NEmailApplication.
 */
@Name("EmailApp::CAppSetup")
@Platform(include = "SEmailKitNative/CAppSetup.h", library = "nativeapp_jni")
public class NAppSetup extends NPointer {
}
