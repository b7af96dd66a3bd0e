package cz.obrirel.emailclient.utils.date

import android.content.Context
import cz.obrirel.emailclient.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * @see IDateFormatter implementation
 */
class DateFormatter(
    val context: Context
) : IDateFormatter {
    // "d. M. yyyy" -> 2. 10. 2019
    private val dayFormat = SimpleDateFormat("d. M. yyyy", Locale("cs_CZ"))

    // "d. M. yyyy, H:mm" -> 9. 10. 2019, 12:15
    private val dayTimeFormat = SimpleDateFormat("d. M. yyyy, H:mm", Locale("cs_CZ"))

    // "H:mm" -> 12:15
    private val hourFormat = SimpleDateFormat("H:mm", Locale("cs_CZ"))

    /**
     * Converts [timeMillis]  to human readable date form, meant as a format for list items.
     * Today and yesterday are shown by name with the time, older dates as "d. M. yyyy, H:mm" or "d. M. yyyy".
     */
    override fun formatDate(timeMillis: Long, withTime: Boolean): String {
        // Today is taken anew on each call, so the same timestamp can format differently once the
        // clock passes midnight.
        val today = Date()
        val date = Date(timeMillis)
        return when {
            isSameDay(today, date) -> "${context.getString(R.string.emailclient_day_today)} ${hourFormat.format(
                date
            )}"// 12:15
            isYesterday(today, date) -> "${context.getString(R.string.emailclient_day_yesterday)} ${hourFormat.format(
                date
            )}" // 12:10
            else -> if (withTime)
                dayTimeFormat.format(date) // "d. M. yyyy, H:mm" -> 9. 10. 2019, 12:15
            else dayFormat.format(date) // "d. M. yyyy" -> 2. 10. 2019
        }
    }

    /**
     * Fields are compared in the default time zone. Date.year counts from 1900 and month from 0,
     * so all three fields must match.
     */
    fun isSameDay(day1: Date, day2: Date): Boolean {
        return day1.date == day2.date
                && day1.month == day2.month
                && day1.year == day2.year
    }

    fun isYesterday(day1: Date, day2: Date): Boolean {
        return isSameDay(Date(day1.year, day1.month, day1.date - 1), day2)
    }

    fun isDayBeforeYesterday(day1: Date, day2: Date): Boolean {
        return isSameDay(Date(day1.year, day1.month, day1.date - 2), day2)
    }

    /**
     * Both dates are cut to local midnight so the time of day drops out, e.g. 9. 10. 00:30 and 8.
     * 10. 23:50 give 1, not 0.
     */
    fun differenceInDays(day1: Date, day2: Date): Int {
        val daystart1 = Date(day1.year, day1.month, day1.date)
        val daystart2 = Date(day2.year, day2.month, day2.date)
        // Rounded to whole days so a daylight-saving hour drops out; the result is negative when day1 is earlier.
        return Math.round((daystart1.time - daystart2.time) / (1000.0 * 60 * 60 * 24)).toInt()
    }
}
