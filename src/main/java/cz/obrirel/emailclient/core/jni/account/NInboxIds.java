package cz.obrirel.emailclient.core.jni.account;

import cz.obrirel.emailclient.core.jni.NPointer;

import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

/**
 * Java view of native CInboxIds: the account and inbox ids without the e-mails.
 */
@Name("EmailApp::Account::CInboxIds")
@Platform(include = "SEmailKitNative/Account/CInboxIds.h", library = "nativeapp_jni")
public class NInboxIds extends NPointer {
    public NInboxIds(int accountId, int inboxId) {
        allocate(accountId, inboxId);
    }

    private native void allocate(int accountId, int inboxId);

    public native int getAccountId();
    public native int getInboxId();
}
