/*
 * Reads the name and version of the native database as one by-value object.
 */
package cz.obrirel.emailclient.core.jni.db;

import cz.obrirel.emailclient.core.jni.NPointer;

import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;
import org.bytedeco.javacpp.annotation.StdString;

/**
 * Name and version of the native database.
 */
@Name("EmailApp::Db::CDbSetup")
@Platform(include = "SEmailKitNative/Db/CDbSetup.h", library = "nativeapp_jni")
public class NDbSetup extends NPointer {
    @StdString public native String getDbName();
    /**
     * The version comes back as a plain int.
     */
    public native int getDbVersion();
}
