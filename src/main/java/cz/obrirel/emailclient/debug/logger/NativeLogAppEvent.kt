/*
 * A debug event for a native log line outside sync code: the source location is the summary and
 * the message is the data.
 */
package cz.obrirel.emailclient.debug.logger

import cz.obrirel.emailclient.core.jni.log.SourceLocation

internal class NativeLogAppEvent(
    private val sourceLocation: SourceLocation,
    private val message: String
) : IDebugEvent {
    override val type: String = "NativeLogAppEvent"
    override val summary: String = sourceLocation.toString()
    override val data: String = message
}
