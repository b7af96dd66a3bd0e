package cz.obrirel.emailclient.core.jni.account;

import cz.obrirel.emailclient.core.jni.NPointer;

import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;
import org.bytedeco.javacpp.annotation.StdString;

/**
 * Java view of native CInbox: an inbox of an account. A standard inbox has the account's own ids
 * and e-mail; a shared inbox has its own.
 */
@Name("EmailApp::Account::CInbox")
@Platform(include = "SEmailKitNative/Account/CInbox.h", library = "nativeapp_jni")
public class NInbox extends NPointer {
    public NInbox(String accountEmail, long accountId, String inboxEmail, long inboxId) {
        allocate(accountEmail, accountId, inboxEmail, inboxId);
    }

    /**
     * The standard inbox of an account: the inbox ids and e-mail are the account's.
     */
    public NInbox(String accountName, int userId) {
        allocate(accountName, userId, accountName, userId);
    }

    /** For subclasses whose native object is allocated elsewhere. */
    protected NInbox() {
    }

    private native void allocate(@StdString String accountEmail, long accountId, @StdString String inboxEmail, long inboxId);

    public native int getAccountId();
    public native int getInboxId();
    @StdString public native String getAccountEmail();
    @StdString public native String getInboxEmail();
}
