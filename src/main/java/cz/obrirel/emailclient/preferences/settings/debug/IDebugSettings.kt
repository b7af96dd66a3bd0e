package cz.obrirel.emailclient.preferences.settings.debug

import kotlinx.coroutines.flow.StateFlow

interface IDebugSettings {

    /**
     * Current debug state, updated by each setDebug call.
     */
    val isDebugEnabled: StateFlow<Boolean>

    /**
     * Pass `true` to enable debug features of the app or `false` to disable them.
     * @param enabled `true` for enabling, `false` for disabling.
     */
    fun setDebug(enabled: Boolean)
}
