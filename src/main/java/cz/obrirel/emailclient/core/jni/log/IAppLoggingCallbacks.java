package cz.obrirel.emailclient.core.jni.log;

/**
 * Receives the native engine's console and error log lines.
 */
public interface IAppLoggingCallbacks {
    void logAppConsole(SourceLocation location, String message);
    void logAppError(SourceLocation location, String message);
}
