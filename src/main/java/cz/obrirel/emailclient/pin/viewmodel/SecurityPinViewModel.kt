/*
 * Checks each entered PIN synchronously through the injected pin controller and publishes the
 * outcome as live data, next to a fixed title resource.
 */
package cz.obrirel.emailclient.pin.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.pin.IPinController

/**
 * Implementation of view model for PIN entering view in security gate scenario.
 */
class SecurityPinViewModel(
    private val pinController: IPinController
) : IPinViewModel, ViewModel() {

    override val titleRes = MutableLiveData<Int>().apply {
        value = R.string.emailclient_preference_enter_pin
    }

    override val pinValidated = MutableLiveData<Boolean>()

    override fun validatePin(pin: String) {
        // setValue must run on the main thread, and it notifies observers on every call, so each
        // wrong attempt reports false again.
        pinValidated.value = pinController.validatePin(pin)
    }
}
