/*
 * Gives Java code the attachment held in a native result. getData returns a new Java object over a
 * by-value copy of the stored attachment pointer.
 */
package cz.obrirel.emailclient.core.jni.data;

import cz.obrirel.emailclient.core.jni.common.GenericResult;

import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * Native result holding SharedPtr<EmailApp::Data::CAttachment>.
 */
@Name("EmailApp::TResult<SharedPtr<EmailApp::Data::CAttachment>>")
@Platform(include = "SEmailKitNative/Common/TResult.h", library = "nativeapp_jni")
public class NAttachmentResult extends GenericResult<NAttachment> {
    /**
     * The copy is owned by the returned Java object, not by this result.
     */
    @Override
    public native @ByVal NAttachment getData();
}
