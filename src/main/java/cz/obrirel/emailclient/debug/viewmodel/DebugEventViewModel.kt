/*
 * Turns a timed debug event into display strings and flags, formatting its time once through the
 * supplied formatter.
 */
package cz.obrirel.emailclient.debug.viewmodel

import cz.obrirel.emailclient.debug.logger.DebugEventWithTime

data class DebugEventViewModel(
    val event: DebugEventWithTime,
    val formatDateTime: (timeInMilis: Long,  withTime: Boolean) -> String
) {

    companion object {
        private const val MAX_SHORT_TEXT_LENGTH = 1000
    }

    val dateTime: String = formatDateTime(event.timeInMs, true)

    val type: String = event.event.type

    val title: String = event.event.summary

    /**
     * Recomputed on each read: data longer than 1000 characters keeps its first 1000 plus "...",
     * giving 1003 characters.
     */
    val shortDescription: String
        get() {
            val data = event.event.data
            return if (data.length > MAX_SHORT_TEXT_LENGTH) {
                data.substring(0, MAX_SHORT_TEXT_LENGTH) + "..."
            } else {
                data
            }
        }

    val fullDescription: String = event.event.data

    /**
     * Depends only on event id parity, so id 7 gives false.
     */
    val isEven: Boolean = event.eventId % 2 == 0

    val isCritical: Boolean = event.event.isCritical

    val hasDescription: Boolean = event.event.data.isNotBlank()

    override fun toString(): String {
        // Newlines become ", " so the event prints on one line.
        return "$dateTime [$type] ${title.replace("\n", ", ")}: ${fullDescription.replace("\n", ", ")}"
    }
}
