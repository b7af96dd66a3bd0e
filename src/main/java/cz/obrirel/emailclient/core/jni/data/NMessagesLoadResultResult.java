/*
 * Gives Java code the page of loaded messages held in a native result. getData returns the page as
 * a by-value copy.
 */
package cz.obrirel.emailclient.core.jni.data;

import cz.obrirel.emailclient.core.jni.common.GenericResult;

import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * Native result holding EmailApp::Data::CMessagesLoadResult.
 */
@Name("EmailApp::TResult<EmailApp::Data::CMessagesLoadResult>")
@Platform(include = "SEmailKitNative/Common/TResult.h", library = "nativeapp_jni")
public class NMessagesLoadResultResult extends GenericResult<NMessagesLoadResult> {
    /**
     * Call getMessages on the copy to get the message vector.
     */
    @Override
    public native @ByVal NMessagesLoadResult getData();
}
