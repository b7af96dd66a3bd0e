/*
 * Keeps push-notification state in two stores. The device's Firebase token and its result state
 * live in the app-wide preferences. The token last registered, and when it was registered, are
 * kept per inbox in that inbox's own preferences. Each getter falls back to an empty string, the
 * Unknown state or 0 when nothing is stored.
 */
package cz.obrirel.email.fcm

import android.content.Context
import android.content.SharedPreferences

import cz.obrirel.emailclient.EmailAppComponents
import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.inbox.InboxIds
import cz.obrirel.emailclient.notification.FirebaseTokenResultState
import cz.obrirel.emailclient.notification.TokenRegistrationInfo

class PushNotificationPreferences(private val context: Context) {

    companion object {
        private const val KEY_FIREBASE_TOKEN = "firebaseToken"
        private const val KEY_FIREBASE_TOKEN_RESULT_STATE = "firebaseTokenResultState"

        private const val KEY_LAST_REGISTRATION = "push_lastTokenRegistration"
        private const val KEY_REGISTERED_TOKEN = "push_registeredToken"
    }

    private val preferences: SharedPreferences = EmailClientApplication.getAppPreferences(context)

    var firebaseToken: String
        get() = preferences.getString(KEY_FIREBASE_TOKEN, null) ?: ""
        set(value) = preferences.edit().putString(KEY_FIREBASE_TOKEN, value).apply()

    var firebaseTokenResultState: FirebaseTokenResultState
        get() {
            val index = preferences.getInt(
                KEY_FIREBASE_TOKEN_RESULT_STATE,
                FirebaseTokenResultState.Unknown.ordinal
            )
            // The state is stored by ordinal, so reordering the FirebaseTokenResultState constants
            // changes which state a stored value reads back as, and an out-of-range stored index
            // throws.
            return FirebaseTokenResultState.values()[index]
        }
        set(value) = preferences.edit().putInt(KEY_FIREBASE_TOKEN_RESULT_STATE, value.ordinal)
            .apply()

    /**
     * Token and timestamp go through one editor, so they are applied together and
     * getTokenRegistrationInfo never sees one updated without the other.
     */
    fun setTokenRegistrationInfo(inboxIds: InboxIds, token: String, timestamp: Long) {
        EmailAppComponents.getPreferences(context, inboxIds)
            .edit()
            .putString(KEY_REGISTERED_TOKEN, token)
            .putLong(KEY_LAST_REGISTRATION, timestamp)
            .apply()
    }

    fun getTokenRegistrationInfo(inboxIds: InboxIds): TokenRegistrationInfo {
        val preferences = EmailAppComponents.getPreferences(context, inboxIds)

        // An inbox that never registered yields an empty token with timestamp 0.
        return TokenRegistrationInfo(
            preferences.getString(KEY_REGISTERED_TOKEN, null) ?: "",
            preferences.getLong(KEY_LAST_REGISTRATION, 0L)
        )
    }
}
