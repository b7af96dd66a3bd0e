/*
 * Contract for a PIN lock that publishes its stored state and a validation flag as StateFlows, and
 * that observes lifecycle events to re-lock.
 */
package cz.obrirel.emailclient.pin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import cz.obrirel.emailclient.pin.model.PinState
import kotlinx.coroutines.flow.StateFlow

interface IPinController : LifecycleEventObserver {

    val pinState: StateFlow<PinState>

    val pinValidated: StateFlow<Boolean>

    /**
     * Returns whether the input passes and updates pinValidated to match.
     */
    fun validatePin(pin: String) : Boolean

    fun setPin(pin: String)

    fun disablePin()

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event)
}
