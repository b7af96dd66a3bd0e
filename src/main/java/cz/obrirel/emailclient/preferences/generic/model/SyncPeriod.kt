/*
 * Pairs each sync interval offered in the preferences with its length in seconds and a string
 * resource for its label, and maps a stored second count back to an entry.
 */
package cz.obrirel.emailclient.preferences.generic.model

import androidx.annotation.StringRes
import cz.obrirel.emailclient.R

enum class SyncPeriod(val periodInSeconds: Int, @StringRes val title: Int) {
    /**
     * Zero seconds belongs to this push-only entry, so fromPeriod(0) returns it rather than the
     * fallback.
     */
    PushOnly(0, R.string.emailclient_preference_synchronization_never),
    Minutes10(600, R.string.emailclient_preference_synchronization_10min),
    Minutes15(900, R.string.emailclient_preference_synchronization_15min),
    Minutes30(1800, R.string.emailclient_preference_synchronization_30min),
    Minutes60(3600, R.string.emailclient_preference_synchronization_1hod);

    companion object {
        // Unknown periods fall back to ten minutes.
        fun fromPeriod(periodInSeconds: Int) : SyncPeriod {
            return when(periodInSeconds) {
                PushOnly.periodInSeconds -> PushOnly
                Minutes10.periodInSeconds -> Minutes10
                Minutes15.periodInSeconds -> Minutes15
                Minutes30.periodInSeconds -> Minutes30
                Minutes60.periodInSeconds -> Minutes60
                else -> Minutes10
            }
        }
    }
}
