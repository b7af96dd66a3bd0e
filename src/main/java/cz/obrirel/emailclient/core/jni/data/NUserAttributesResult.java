/*
 * Gives Java code the user attributes held in a native result. getData returns them as a by-value
 * copy.
 */
package cz.obrirel.emailclient.core.jni.data;

import cz.obrirel.emailclient.core.jni.common.GenericResult;

import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * Native result holding EmailApp::Data::CUserAttributes.
 */
@Name("EmailApp::TResult<EmailApp::Data::CUserAttributes>")
@Platform(include = "SEmailKitNative/Common/TResult.h", library = "nativeapp_jni")
public class NUserAttributesResult extends GenericResult<NUserAttributes> {
    /**
     * Read the name from the returned copy.
     */
    @Override
    public native @ByVal NUserAttributes getData();
}
