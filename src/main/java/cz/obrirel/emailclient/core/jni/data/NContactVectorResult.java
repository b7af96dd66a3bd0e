/*
 * Gives Java code the contact vector held in a native result. getData returns the vector as a
 * by-value copy.
 */
package cz.obrirel.emailclient.core.jni.data;

import cz.obrirel.emailclient.core.jni.common.GenericResult;

import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * Native result holding std::vector<EmailApp::Data::CContact>.
 */
@Name("EmailApp::TResult<std::vector<EmailApp::Data::CContact>>")
@Platform(include = "SEmailKitNative/Common/TResult.h", library = "nativeapp_jni")
public class NContactVectorResult extends GenericResult<NContactVector> {
    /**
     * The returned vector is a copy, so adding to it does not change the result.
     */
    @Override
    public native @ByVal NContactVector getData();
}
