/*
 * Wraps a SharedPreferences store that subclasses supply, with typed getters that fall back to a
 * default and typed savers that announce the changed key on settingsChange. Each saver calls
 * apply() before launching the emission, so a collector that re-reads the key already sees the new
 * value in memory.
 */
package cz.obrirel.emailclient.preferences.settings

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow

abstract class BaseSettings(private val coroutineScope: CoroutineScope) {

    abstract val preferences: SharedPreferences

    /**
     * With no replay and no buffer, a change emitted while nobody collects is dropped, and emit
     * suspends until every current collector has received it.
     */
    val settingsChange = MutableSharedFlow<SettingsChange>()

    protected fun hasPreference(key: String): Boolean {
        return preferences.contains(key)
    }

    protected fun getBoolPreference(key: String, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    protected fun getStringPreference(key: String, defaultValue: String): String {
        return preferences.getString(key, defaultValue) ?: defaultValue
    }

    protected fun getLongPreference(key: String, value: Long): Long {
        return preferences.getLong(key, value)
    }

    protected fun getIntPreference(key: String, value: Int): Int {
        return preferences.getInt(key, value)
    }

    protected fun savePreference(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
        propagateSettingsChange(SettingsChange(key))
    }

    protected fun savePreference(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
        propagateSettingsChange(SettingsChange(key))
    }

    protected fun savePreference(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
        propagateSettingsChange(SettingsChange(key))
    }

    protected fun savePreference(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
        propagateSettingsChange(SettingsChange(key))
    }

    private fun propagateSettingsChange(change: SettingsChange) {
        // Main.immediate emits at once when already on the main thread and otherwise posts the
        // emission, which never happens if coroutineScope has been cancelled.
        coroutineScope.launch(Dispatchers.Main.immediate) { settingsChange.emit(change) }
    }
}
