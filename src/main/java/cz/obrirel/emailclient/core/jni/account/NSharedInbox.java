package cz.obrirel.emailclient.core.jni.account;

import org.bytedeco.javacpp.annotation.Cast;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * Java view of native CSharedInbox: an inbox shared with the account, with the sending right the
 * account has in it.
 */
@Name("EmailApp::Account::CSharedInbox")
@Platform(include = "SEmailKitNative/Account/CSharedInbox.h", library = "nativeapp_jni")
public class NSharedInbox extends NInbox {
    @Cast("int")
    @Name("getSendingRight")
    private native int getNativeSendingRight();

    public SendingRight getSendingRight() {
        return SendingRight.fromNative(getNativeSendingRight());
    }
}
