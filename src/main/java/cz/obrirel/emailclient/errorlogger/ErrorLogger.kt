package cz.obrirel.emailclient.errorlogger

import android.util.Log
import cz.obrirel.emailclient.EmailClientApplication

/**
 * ErrorLogger is utility class passing caught errors to the configured error logger.
 *
 * There is a possibility to set custom key-value pairs on the configured error logger.
 */
object ErrorLogger {

    /**
     * Method used to log errors caught in the app.
     * It logs the error and passes it to the configured error logger, if present.
     */
    fun logException(e: Throwable) {
        // "Crashlytics" is used only as the Logcat tag here.
        logException("Crashlytics", e)
    }

    /**
     * Method used to log errors caught in the app under [logTag].
     * It logs the error and passes it to the configured error logger, if present.
     */
    fun logException(logTag: String, e: Throwable) {
        // Only toString goes to Logcat, so the stack trace is not printed there.
        Log.e(logTag, e.toString())
        // Nothing is forwarded when no error logger is configured.
        EmailClientApplication.configuration.errorLogger?.logException(e)
    }

    /**
     * Method setting the key identified by [key] with the assigned [value]
     * (empty string for null) on the configured error logger.
     */
    fun setCustomKey(key: String, value: String?) {
        // A null value is sent as an empty string.
        EmailClientApplication.configuration.errorLogger?.setCustomKey(key, value ?: "")
    }
}
