package cz.obrirel.emailclient.preferences.viewmodel

import cz.obrirel.emailclient.pin.viewmodel.IPinViewModel

/**
 * Adds a mode to the PIN entry contract that decides what a correctly entered PIN does.
 */
interface IPinPreferencesViewModel : IPinViewModel {

    /**
     * Preferences mode - "Enable" or "Disable" PIN
     */
    val mode: PreferenceMode

    /**
     * Pin preferences mode
     */
    enum class PreferenceMode {

        /**
         * Create a new PIN
         */
        Enable,

        /**
         * Disable PIN
         */
        Disable

    }

}
