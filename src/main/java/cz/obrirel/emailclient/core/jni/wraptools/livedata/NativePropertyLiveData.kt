package cz.obrirel.emailclient.core.jni.wraptools.livedata

import androidx.lifecycle.LiveData

import cz.obrirel.emailclient.core.jni.wraptools.INativeProperty
import cz.obrirel.emailclient.core.jni.wraptools.NPropertyDelegate

/**
 * Livedata object accessing property
 */
class NativePropertyLiveData<T>(private val property: INativeProperty<T>) : LiveData<T>(){

    /**
     * Switch the livedata into active mode
     */
    override fun onActive() {
        // The value is read synchronously on activation, so observers see it at once. Later
        // changes arrive through postValue from the delegate.
        super.onActive()
        // Enforce initialization of LiveData immediately.
        // Native getter will be called.
        value = property.getValue()
        // Create delegate
        // Delegate uses postValue cause the event callback
        // is guaranteed to occur not in the main thread
        property.setPropertyDelegate (NPropertyDelegate {
            // The property is re-read instead of taking a callback argument, so the posted value
            // is whatever is current when this runs.
            postValue(property.getValue())
        })
    }

    /**
     * Switch the livedata into passive mode
     */
    override fun onInactive() {
        // The delegate is cleared here and recreated on every onActive.
        super.onInactive()
        // Clear native object delegate
        property.clearPropertyDelegate()
    }

}
