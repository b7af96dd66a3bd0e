/*
 * Builds an in-memory text log with one timestamped line per call. Reading log first appends an
 * export line, so every read grows the buffer.
 */
package cz.obrirel.emailclient.debug

import java.text.DateFormat
import java.util.Date

class StringLogger {
    private val sb = StringBuilder()


    fun appendLine(message: String) {
        sb.append(timeFormat.format(Date()))
        sb.append(": ")
        sb.append(message)
        sb.append("\n")
    }

    val log: String
        get() {
            appendLine("export")
            return sb.toString()
        }

    companion object {
        private val timeFormat = DateFormat.getTimeInstance()
    }
}
