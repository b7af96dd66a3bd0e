/*
 * Persists the PIN and its last-check timestamp in a private preferences file. Each get reads
 * fresh, and each set writes asynchronously with apply.
 */
package cz.obrirel.emailclient.pin

import android.content.Context

class PinSharedPreferences(context: Context) {

    private val preferences = context.getSharedPreferences("emailPreferences", Context.MODE_PRIVATE)

    /**
     * A missing value reads back as an empty string.
     */
    var pin: String
        get() = preferences.getString(KEY_PIN, "") ?: ""
        set(value) {
            preferences.edit().putString(KEY_PIN, value).apply()
        }

    var pinLastCheckedTimestamp: Long
        get() {
            // Zero when never stored, so a PIN with no stamp always counts as overdue.
            return preferences.getLong(KEY_LAST_CHECK, 0L)
        }
        set(value) {
            preferences.edit()
                .putLong(KEY_LAST_CHECK, value)
                .apply()
        }

    companion object {
        private const val KEY_PIN = "pinString"
        private const val KEY_LAST_CHECK = "lastPinCheck"
    }
}
