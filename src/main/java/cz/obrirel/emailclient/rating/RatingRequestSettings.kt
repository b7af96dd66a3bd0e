/*
 * Keeps the launch count and whether the rating request was shown in a private shared-preferences
 * file. Each property reads the stored value on every access, defaulting to 0 and false.
 */
package cz.obrirel.emailclient.rating

import android.content.Context
import android.content.SharedPreferences

/**
 * Manages stored settings used for rating request.
 */
class RatingRequestSettings (context: Context) {

    companion object {
        private const val PREFERENCES = "ratingRequestPreferences"

        private const val PREF_LAUNCH_COUNT = "launchCount"
        private const val PREF_REQUEST_SHOWN = "ratingRequestShown"
    }

    private val preferences: SharedPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Setters use apply(), so a read right after a write already sees the new value in memory
     * while the disk write finishes in the background.
     */
    var launchCount: Int
        get() = preferences.getInt(PREF_LAUNCH_COUNT, 0)
        set(value) = preferences.edit().putInt(PREF_LAUNCH_COUNT, value).apply()

    var hasRequestBeenShown: Boolean
        get() = preferences.getBoolean(PREF_REQUEST_SHOWN, false)
        set(value) = preferences.edit().putBoolean(PREF_REQUEST_SHOWN, value).apply()
}
