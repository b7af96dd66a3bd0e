package cz.obrirel.emailclient.preferences.settings

/**
 * Indicates that a specific key has changed in the settings.
 */
data class SettingsChange(val key: String)
