/*
 * Getters and setters for three notification settings; the sound URI may be null on both sides.
 */
package cz.obrirel.emailclient.preferences

/**
 * App-wide notification settings: sound, its tone and vibration.
 */
interface IAppPreferences {
    fun isNotificationSoundEnabled(): Boolean
    fun setNotificationSoundEnabled(enabled: Boolean)
    fun getNotificationSoundUri(): String?
    fun setNotificationSoundUri(uri: String?)
    fun isNotificationVibrationEnabled(): Boolean
    fun setNotificationVibrationEnabled(enabled: Boolean)
}
