package cz.obrirel.emailclient.pin.viewmodel

import androidx.lifecycle.LiveData

import cz.obrirel.kommons.mvvm.IViewModel

/**
 * View model for PIN entering view.
 */
interface IPinViewModel : IViewModel {
    val titleRes: LiveData<Int>

    /**
     * Stays unset until validatePin is first called; after that it holds the last result.
     */
    val pinValidated: LiveData<Boolean>

    fun validatePin(pin: String)
}
