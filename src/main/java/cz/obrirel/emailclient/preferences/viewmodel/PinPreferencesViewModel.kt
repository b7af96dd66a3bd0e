/*
 * Drives a PIN entry screen through phases to either set a new PIN or disable the current one,
 * exposing the prompt via titleRes and the outcome via pinValidated. Each validatePin call is read
 * by the current phase: when a PIN exists it must be confirmed first, then in Enable mode a new
 * PIN is typed twice and stored only if both entries match. setPhase is the one place that keeps
 * phase and the shown title in step.
 */
package cz.obrirel.emailclient.preferences.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.pin.IPinController
import cz.obrirel.emailclient.pin.model.PinState

/**
 * Setup PIN page viewmodel
 */
class PinPreferencesViewModel(
        private val pinController: IPinController,
        override val mode: IPinPreferencesViewModel.PreferenceMode
) : ViewModel(), IPinPreferencesViewModel {

    override val titleRes: LiveData<Int> = MutableLiveData<Int>().apply {
        value = R.string.emailclient_preference_enter_current_pin
    }
    override val pinValidated = MutableLiveData<Boolean>()

    /**
     * Current PIN setup state
     */
    private var phase: PinSetupPhase = PinSetupPhase.CurrentPin

    /**
     * Entered PIN
     */
    private var enteredPin: String = ""

    /**
     * With an active PIN the phase stays CurrentPin and its title is applied again; with no PIN in
     * Enable mode the current-PIN check is skipped and entry starts at NewPin. Any other case
     * keeps CurrentPin.
     */
    init {
        // PIN is active
        if (pinController.pinState.value is PinState.Pin) {
            setPhase(phase)
        }
        // No PIN setup yet and enabling mode
        else if (mode == IPinPreferencesViewModel.PreferenceMode.Enable) {
            setPhase(PinSetupPhase.NewPin)
        }
    }

    /**
     * Set current PIN setup phase
     */
    private fun setPhase(phase: PinSetupPhase) {
        this.phase = phase
        when (phase) {
            PinSetupPhase.NewPin -> {
                (titleRes as MutableLiveData<Int>).value = R.string.emailclient_preference_enter_new_pin
            }
            PinSetupPhase.ControlPin -> {
                (titleRes as MutableLiveData<Int>).value = R.string.emailclient_preference_reenter_pin
            }
            else -> {
                (titleRes as MutableLiveData<Int>).value = R.string.emailclient_preference_enter_current_pin
            }
        }
    }

    /**
     * For example, in Enable mode with no existing PIN, entering 1234 stores it and asks to
     * re-enter it; entering 1243 then posts false and returns to NewPin, while entering 1234 saves
     * it and posts true.
     */
    override fun validatePin(pin: String) {
        when (phase) {
            PinSetupPhase.NewPin -> {
                enteredPin = pin
                setPhase(PinSetupPhase.ControlPin)
            }
            PinSetupPhase.ControlPin -> {
                // A mismatch drops the pair by going back to NewPin, where the next entry
                // overwrites enteredPin.
                if (pin != enteredPin) {
                    pinValidated.value = false
                    setPhase(PinSetupPhase.NewPin)
                } else {
                    pinController.setPin(pin)
                    pinValidated.value = true
                }
            }
            PinSetupPhase.CurrentPin -> {
                // A wrong current PIN posts false and leaves the phase unchanged, so the user can
                // try again.
                if (pinController.validatePin(pin)) {
                    when (mode) {
                        IPinPreferencesViewModel.PreferenceMode.Enable -> setPhase(PinSetupPhase.NewPin)
                        IPinPreferencesViewModel.PreferenceMode.Disable -> {
                            pinController.disablePin()
                            pinValidated.value = true
                        }
                    }
                } else {
                    pinValidated.value = false
                }
            }
        }
    }

    /**
     * PIN setup phases
     */
    enum class PinSetupPhase {

        /**
         * Enter current PIN
         */
        CurrentPin,

        /**
         * Enter new PIN
         */
        NewPin,

        /**
         * Enter PIN again
         */
        ControlPin

    }
}
