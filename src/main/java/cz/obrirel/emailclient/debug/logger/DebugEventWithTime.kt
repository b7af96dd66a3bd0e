/*
 * Pairs a logged event with its sequence id and millisecond timestamp.
 */
package cz.obrirel.emailclient.debug.logger

data class DebugEventWithTime(
    val eventId: Int,
    val timeInMs: Long,
    val event: IDebugEvent
)
