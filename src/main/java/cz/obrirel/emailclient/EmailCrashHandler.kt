/*
 * Logs uncaught exceptions whose message contains the startForegroundService text instead of
 * passing them on. Every other throwable goes to the handler that was the default when this one
 * was built.
 */
package cz.obrirel.emailclient

import cz.obrirel.emailclient.errorlogger.ErrorLogger

class EmailCrashHandler : Thread.UncaughtExceptionHandler {

    /**
     * If no handler existed at construction, this is null and other exceptions go unhandled.
     */
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        val message = throwable.message
        if (message != null && message.contains("Context.startForegroundService() did not then call Service.startForeground()")) {
            ErrorLogger.logException(throwable)
        } else {
            defaultHandler?.uncaughtException(thread, throwable)
        }
    }

}
