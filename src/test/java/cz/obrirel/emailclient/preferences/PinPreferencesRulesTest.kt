/*
 * Tests how PinPreferencesViewModel steps through PIN entry, using HeldPin, an in-memory
 * IPinController whose state the test reads afterwards. Each validatePin call on the model
 * advances one step, and titleRes names the step. When a PIN is held, the model asks for that PIN
 * first; then it asks for a new PIN and for the same PIN again. Only a matching repeat stores the
 * new PIN, and Disable mode clears it once the current PIN is entered.
 */
package cz.obrirel.emailclient.preferences

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.pin.IPinController
import cz.obrirel.emailclient.pin.model.PinState
import cz.obrirel.emailclient.preferences.viewmodel.IPinPreferencesViewModel.PreferenceMode
import cz.obrirel.emailclient.preferences.viewmodel.PinPreferencesViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

// Needs no app client: a plain Application.
@Config(application = Application::class)
@RunWith(AndroidJUnit4::class)
class PinPreferencesRulesTest {

    /** Holds the PIN as the app's controller does: Pin(pin) or NoPin. */
    private class HeldPin(pin: String?) : IPinController {
        /**
         * Starts as Pin(pin) for a non-null pin and as NoPin for null.
         */
        override val pinState = MutableStateFlow(pin?.let { PinState.Pin(it) } ?: PinState.NoPin)
        override val pinValidated = MutableStateFlow(false)
        /**
         * True only when a PIN is held and equals the input; with NoPin, any input fails.
         */
        override fun validatePin(pin: String) = (pinState.value as? PinState.Pin)?.pin == pin
        override fun setPin(pin: String) { pinState.value = PinState.fromPin(pin) }
        override fun disablePin() { pinState.value = PinState.NoPin }
        /**
         * Lifecycle events are ignored; the model is used here without a lifecycle.
         */
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) = Unit
    }

    @Test
    fun newPinIsSavedOnlyOnceEnteredTwiceAlike() {
        val pins = HeldPin(null)
        val model = PinPreferencesViewModel(pins, PreferenceMode.Enable)
        assertEquals(R.string.emailclient_preference_enter_new_pin, model.titleRes.value)

        model.validatePin("1234")
        assertEquals(R.string.emailclient_preference_reenter_pin, model.titleRes.value)
        model.validatePin("4321")
        // A mismatch fails and starts over with a new PIN.
        assertEquals(false, model.pinValidated.value)
        assertEquals(R.string.emailclient_preference_enter_new_pin, model.titleRes.value)
        // The controller is left unchanged until a pair of entries matches.
        assertEquals(PinState.NoPin, pins.pinState.value)

        model.validatePin("5555")
        model.validatePin("5555")
        assertEquals(true, model.pinValidated.value)
        // The second 5555 matches the first, so the model calls setPin and pinValidated turns
        // true.
        assertEquals(PinState.Pin("5555"), pins.pinState.value)
    }

    @Test
    fun changeAndDisableAskForTheCurrentPinFirst() {
        val pins = HeldPin("1111")
        val change = PinPreferencesViewModel(pins, PreferenceMode.Enable)
        // With 1111 held, Enable mode asks for the current PIN before a new one.
        assertEquals(R.string.emailclient_preference_enter_current_pin, change.titleRes.value)
        change.validatePin("9999")
        assertEquals(false, change.pinValidated.value)
        // 1111 passes the check, then 2222 entered twice replaces it.
        change.validatePin("1111")
        change.validatePin("2222")
        change.validatePin("2222")
        assertEquals(PinState.Pin("2222"), pins.pinState.value)

        val disable = PinPreferencesViewModel(pins, PreferenceMode.Disable)
        // The old 1111 no longer passes, and the held 2222 is kept.
        disable.validatePin("1111")
        assertEquals(false, disable.pinValidated.value)
        assertEquals(PinState.Pin("2222"), pins.pinState.value)
        disable.validatePin("2222")
        assertEquals(true, disable.pinValidated.value)
        assertEquals(PinState.NoPin, pins.pinState.value)
    }
}
