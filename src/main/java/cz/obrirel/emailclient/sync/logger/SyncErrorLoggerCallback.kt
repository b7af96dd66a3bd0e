/*
 * Receives native sync error callbacks, converts each to an exception and passes it to
 * ErrorLogger.
 */
package cz.obrirel.emailclient.sync.logger

import android.util.Log
import cz.obrirel.emailclient.core.jni.sync.ISyncErrorLoggerCallback
import cz.obrirel.emailclient.core.jni.sync.SyncErrorEvent
import cz.obrirel.emailclient.errorlogger.ErrorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SyncErrorLoggerCallback(private val coroutineScope: CoroutineScope) :
    ISyncErrorLoggerCallback {

    override fun onError(errorEvent: SyncErrorEvent) {
        // onError returns at once. Conversion and logging run later on the main dispatcher and are
        // skipped if the scope is already cancelled.
        coroutineScope.launch(Dispatchers.Main) {
            val error = errorEvent.toException()

            Log.d("SyncErrorLoggerCallback", "Native sync error: $error")

            ErrorLogger.logException(error)
        }
    }
}
