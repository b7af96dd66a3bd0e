package cz.obrirel.emailclient.core.jni.sync;

import cz.obrirel.emailclient.core.jni.account.NInbox;

/**
 * Receives the inbox that native code asks to have synchronized.
 */
public interface ISyncRequestCallback {
    /**
     * @param account inbox to be synchronized
     */
    void onSyncRequested(NInbox account);
}
