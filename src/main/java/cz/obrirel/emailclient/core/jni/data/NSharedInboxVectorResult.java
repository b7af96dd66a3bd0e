/*
 * Gives Java code the list of shared inboxes held in a native result. getData returns the whole
 * vector as a by-value copy.
 */
package cz.obrirel.emailclient.core.jni.data;

import cz.obrirel.emailclient.core.jni.common.GenericResult;

import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * Native result holding std::vector<EmailApp::Account::CSharedInbox>.
 */
@Name("EmailApp::TResult<std::vector<EmailApp::Account::CSharedInbox>>")
@Platform(include = "SEmailKitNative/Common/TResult.h", library = "nativeapp_jni")
public class NSharedInboxVectorResult extends GenericResult<NSharedInboxVector> {
    /**
     * The copy does not depend on this result.
     */
    @Override
    public native @ByVal NSharedInboxVector getData();
}
