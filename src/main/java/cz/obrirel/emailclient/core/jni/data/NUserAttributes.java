package cz.obrirel.emailclient.core.jni.data;

import cz.obrirel.emailclient.core.jni.NPointer;

import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;
import org.bytedeco.javacpp.annotation.StdString;

/**
 * The attributes the server keeps for the user of an inbox.
 */
@Name("EmailApp::Data::CUserAttributes")
@Platform(include = "SEmailKitNative/Data/CUserAttributes.h", library = "nativeapp_jni")
public class NUserAttributes extends NPointer {
    @StdString public native String getName();
}
