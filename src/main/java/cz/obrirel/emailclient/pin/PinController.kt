/*
 * Keeps a PIN lock in step with stored preferences and the app lifecycle. PinSharedPreferences
 * holds the PIN and the last-check time. pinState mirrors the stored PIN, and pinValidated records
 * whether the user has passed the lock. On pause, a validated session stamps the check time. On
 * resume, if a PIN exists and more than CHECK_INTERVAL has passed since that stamp, validation is
 * cleared and the flow controller shows the PIN screen.
 */
package cz.obrirel.emailclient.pin

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import cz.obrirel.emailclient.pin.model.PinState
import cz.obrirel.emailclient.uiflow.IUiFlowController
import kotlinx.coroutines.flow.MutableStateFlow

class PinController(
    context: Context,
    private val flowController: IUiFlowController
) : IPinController {

    private val pinSharedPreferences = PinSharedPreferences(context)

    override val pinState: MutableStateFlow<PinState> =
        MutableStateFlow(PinState.fromPin(pinSharedPreferences.pin))

    override val pinValidated = MutableStateFlow(false)

    override fun validatePin(pin: String) : Boolean {
        val pinOk = when(val stateValue = pinState.value) {
            is PinState.NoPin -> true
            is PinState.Pin -> stateValue.pin == pin
        }
        pinValidated.value = pinOk
        return pinOk
    }

    override fun setPin(pin: String) {
        pinSharedPreferences.pin = pin
        pinState.value = PinState.fromPin(pin)
        // Setting a PIN counts as validation, so the user is not asked for the PIN just chosen.
        pinValidated.value = true
    }

    override fun disablePin() {
        setPin("")
    }

    private fun isPinCheckRequired(): Boolean  {
        return pinState.value is PinState.Pin &&
            System.currentTimeMillis() - pinSharedPreferences.pinLastCheckedTimestamp > CHECK_INTERVAL
    }

    private fun updateLastCheckTime() {
        // Only a validated session stamps the time. Pausing while still locked keeps the old
        // stamp, so the check fires again on resume.
        if(pinValidated.value) {
            pinSharedPreferences.pinLastCheckedTimestamp = System.currentTimeMillis()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if(event == Lifecycle.Event.ON_RESUME) {
            if(isPinCheckRequired()) {
                pinValidated.value = false
                flowController.showSecurityPin()
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            updateLastCheckTime()
        }
    }

    companion object {
        /**
         * In milliseconds, so 30 seconds.
         */
        private const val CHECK_INTERVAL = 30_000L
    }
}
