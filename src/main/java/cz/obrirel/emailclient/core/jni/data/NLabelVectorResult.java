/*
 * Gives Java code the label vector held in a native result. getData returns the whole vector as a
 * by-value copy.
 */
package cz.obrirel.emailclient.core.jni.data;

import cz.obrirel.emailclient.core.jni.common.GenericResult;

import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * Native result holding std::vector<EmailApp::Data::CLabel>.
 */
@Name("EmailApp::TResult<std::vector<EmailApp::Data::CLabel>>")
@Platform(include = "SEmailKitNative/Common/TResult.h", library = "nativeapp_jni")
public class NLabelVectorResult extends GenericResult<NLabelVector> {
    /**
     * Index the copy with at and size.
     */
    @Override
    public native @ByVal NLabelVector getData();
}
