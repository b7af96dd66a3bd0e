package cz.obrirel.emailclient.core.jni.data;

import cz.obrirel.emailclient.core.jni.NPointer;

import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;
import org.bytedeco.javacpp.annotation.StdString;

/**
 * Java view of native CLabel: a folder or a label of an inbox. Fixed remote ids: 258 inbox,
 * 274 marked, 282 spam, 286 trash.
 */
@Name("EmailApp::Data::CLabel")
@Platform(include = "SEmailKitNative/Data/CLabel.h", library = "nativeapp_jni")
public class NLabel extends NPointer {
    public native int getRemoteId();
    @StdString public native String getName();
    /** "folder" for a folder, another name for a label. */
    @StdString public native String getType();
    public native int getUnreadMessageCount();
    public native boolean isBuiltIn();
    public native boolean isCustomLabel();
    public native boolean isFolder();
    public native int getARGBColor();
    public native int getTextARGBColor();
}
