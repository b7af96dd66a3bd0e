/*
 * Holds the debug flag both in app preferences and in a StateFlow: the flow starts from the stored
 * value (false if none), and setDebug updates the flow before persisting the flag and emitting a
 * SettingsChange.
 */
package cz.obrirel.emailclient.preferences.settings.debug

import android.content.Context
import cz.obrirel.emailclient.preferences.settings.BaseAppSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

class DebugSettings(
    val context: Context,
    coroutineScope: CoroutineScope
) : BaseAppSettings(context, coroutineScope), IDebugSettings {

    companion object {
        private const val PREF_DEBUG_ENABLED = "debug_enabled"
    }

    /**
     * Reading preferences here works because BaseAppSettings assigns it before this initializer
     * runs.
     */
    override val isDebugEnabled =
        MutableStateFlow(getBoolPreference(PREF_DEBUG_ENABLED, false))

    override fun setDebug(enabled: Boolean) {
        isDebugEnabled.value = enabled
        savePreference(PREF_DEBUG_ENABLED, enabled)
    }
}
