/*
 * Formats epoch-millisecond timestamps as a year-month-day date, optionally followed by a time
 * with milliseconds. Both patterns are held in companion-object formatters, so every instance
 * shares the same two SimpleDateFormat objects.
 */
package cz.obrirel.emailclient.debug.view

import android.content.Context

import cz.obrirel.emailclient.utils.date.IDateFormatter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DebugDateFormatter(val context : Context) : IDateFormatter {

    override fun formatDate(date : Long, withTime : Boolean): String {
        // With the time included, the two parts are joined by a single space.
        return if (withTime) {
            "${formatDate(date)} ${formatTime(date)}"
        } else {
            formatDate(date)
        }
    }

    private fun formatDate(date: Long) : String {
        return dateFormat.format(Date(date))
    }

    private fun formatTime(time : Long) : String {
        return hourFormat.format(Date(time))
    }

    companion object {
        private val dateFormat = SimpleDateFormat(
            "yyyy-MM-dd",
            Locale("cs_CZ")
        )

        /**
         * The pattern H gives hours 0–23 without padding, so a morning time reads like
         * 9:05:03.007.
         */
        private val hourFormat = SimpleDateFormat(
            "H:mm:ss.SSS",
            Locale("cs_CZ")
        )
    }
}
