package cz.obrirel.emailclient.core.jni.sync;

/**
 * Receives the non-fatal errors native code meets while it synchronizes an inbox.
 */
public interface ISyncErrorLoggerCallback {
    void onError(SyncErrorEvent event);
}
