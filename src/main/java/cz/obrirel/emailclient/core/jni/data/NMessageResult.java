/*
 * Gives Java code the message held in a native result. getData returns a new NMessage over a copy
 * of the shared pointer.
 */
package cz.obrirel.emailclient.core.jni.data;

import cz.obrirel.emailclient.core.jni.common.GenericResult;

import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * Native result holding SharedPtr<EmailApp::Data::CMessage>.
 */
@Name("EmailApp::TResult<SharedPtr<EmailApp::Data::CMessage>>")
@Platform(include = "SEmailKitNative/Common/TResult.h", library = "nativeapp_jni")
public class NMessageResult extends GenericResult<NMessage> {
    /**
     * The copy points at the same native message, so setters on it change that message.
     */
    @Override
    public native @ByVal NMessage getData();
}
