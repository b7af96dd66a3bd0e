package cz.obrirel.emailclient.utils.date

/**
 * Formats time in milliseconds.
 */

interface IDateFormatter {
    /**
     * Converts [timeMillis]  to human readable date form, meant as a format for list items.
     * @param timeMillis Time in millis since 1970.
     */
    fun formatDate(timeMillis: Long, withTime: Boolean = false): String
}
