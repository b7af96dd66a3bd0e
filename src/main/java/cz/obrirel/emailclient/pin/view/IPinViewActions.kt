package cz.obrirel.emailclient.pin.view

import cz.obrirel.kommons.mvvm.IViewActions

/**
 * Actions of the PIN entering view.
 */
interface IPinViewActions : IViewActions {

    /**
     * The entered PIN matched.
     */
    fun onPinValidated()

    /**
     * Back from the PIN view; only the PIN settings screen uses it.
     */
    fun onBack() {}
}
