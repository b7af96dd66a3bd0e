/*
 * Turns native log lines into debug events, choosing a sync event when the source location's text
 * starts with one of the sync prefixes.
 */
package cz.obrirel.emailclient.debug.logger

import cz.obrirel.emailclient.core.jni.log.SourceLocation

internal object NativeLogEventFactory {

    private val syncPrefixes = listOf(
        "CABookSynchronizer",
        "CSyncController",
    )

    fun createEvent(sourceLocation: SourceLocation, message: String): IDebugEvent {
        return if (isNativeSync(sourceLocation)) {
            // Sync events swap the fields: the message becomes the summary and the location
            // becomes the data.
            NativeSyncEvent(
                summary = message,
                data = sourceLocation.toString(),
            )
        } else {
            NativeLogAppEvent(sourceLocation, message)
        }
    }

    private fun isNativeSync(location: SourceLocation): Boolean {
        return syncPrefixes.any { prefix ->
            location.toString().startsWith(prefix)
        }
    }
}
