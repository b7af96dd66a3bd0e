/*
 * Reads a native boolean property and hands it to INativeProperty callers as a boxed Boolean.
 */
package cz.obrirel.emailclient.core.jni.wraptools;

import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * Native boolean property.
 */
@Name("WrapTools::Properties::TProperty<bool>")
@Platform(include = "SEmailKitNative/submodules/WrapTools/CPropertyBase.h", library = "nativeapp_jni")
public class NBoolProperty extends NBaseProperty implements INativeProperty<Boolean> {
    /**
     * A private primitive accessor mapped to native getValue, because Java cannot declare two
     * getValue() methods that differ only in return type.
     */
    @Name("getValue")
    private native boolean value();

    @Override
    public Boolean getValue() {
        return value();
    }
}
