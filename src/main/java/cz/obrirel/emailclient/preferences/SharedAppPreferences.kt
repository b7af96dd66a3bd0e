/*
 * Keeps app-wide notification settings (sound on or off, a tone URI string, vibration on or off)
 * in one private file named emailPreferences, apart from any inbox. Each getter reads that file
 * with its default. Each setter writes through apply, which updates memory at once and writes to
 * disk later.
 */
package cz.obrirel.emailclient.preferences

import android.content.Context

class SharedAppPreferences(context: Context) : IAppPreferences {

	companion object {
		private const val NOTIFICATION_SOUND = "notificationSound"
		private const val NOTIFICATION_SOUND_TONE = "notificationSoundTone"
		private const val NOTIFICATION_VIBRATE = "notificationVibrate"
		/**
		 * Sound and vibration both read as on until a false value is stored.
		 */
		private const val NOTIFICATION_SOUND_DEFAULT = true
		private const val NOTIFICATION_VIBRATE_DEFAULT = true
	}

	private val sharedPreferences = context.getSharedPreferences("emailPreferences", Context.MODE_PRIVATE)

	override fun isNotificationSoundEnabled(): Boolean {
		return sharedPreferences.getBoolean(NOTIFICATION_SOUND, NOTIFICATION_SOUND_DEFAULT)
	}

	override fun setNotificationSoundEnabled(enabled: Boolean) {
		sharedPreferences.edit().putBoolean(NOTIFICATION_SOUND, enabled).apply()
	}

	override fun getNotificationSoundUri(): String? {
		// Null means no tone has been stored.
		return sharedPreferences.getString(NOTIFICATION_SOUND_TONE, null)
	}

	override fun setNotificationSoundUri(uri: String?) {
		// Storing null through putString removes the tone key.
		sharedPreferences.edit().putString(NOTIFICATION_SOUND_TONE, uri).apply()
	}

	override fun isNotificationVibrationEnabled(): Boolean {
		return sharedPreferences.getBoolean(NOTIFICATION_VIBRATE, NOTIFICATION_VIBRATE_DEFAULT)
	}

	override fun setNotificationVibrationEnabled(enabled: Boolean) {
		sharedPreferences.edit().putBoolean(NOTIFICATION_VIBRATE, enabled).apply()
	}
}
