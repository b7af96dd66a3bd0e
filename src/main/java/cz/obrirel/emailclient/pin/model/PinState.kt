/*
 * Models whether a PIN is set: a blank string becomes NoPin, any other string becomes Pin.
 */
package cz.obrirel.emailclient.pin.model

sealed interface PinState {
   object NoPin: PinState
   data class Pin(val pin: String): PinState

   companion object {
       fun fromPin(pin: String) : PinState = if (pin.isNotBlank()) {
           Pin(pin)
       } else {
           NoPin
       }
   }
}
