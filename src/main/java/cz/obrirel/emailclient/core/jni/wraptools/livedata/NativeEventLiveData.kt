package cz.obrirel.emailclient.core.jni.wraptools.livedata

import androidx.lifecycle.LiveData

import cz.obrirel.emailclient.core.jni.wraptools.events.INativeEvent
import cz.obrirel.emailclient.core.jni.wraptools.events.NEventDelegate

/**
 * Livedata object accessing event
 */
class NativeEventLiveData<T> (private val event : INativeEvent<T>) : LiveData<T>() {

    /**
     * A single delegate instance is kept, so the one removed in onInactive is the same one that
     * was added.
     */
    val delegate = NEventDelegate {
        // The event does not contain value,
        // therefore is used the event value.
        // It should the value which was sent with event.
        // Main thread is not guaranteed to be set.
        postValue(event.value)
    }

    /**
     * Switch the livedata into active mode
     */
    override fun onActive() {
        // Observers receive null on activation instead of a stale earlier event. Setting value
        // directly requires the main thread.
        super.onActive()
        // Enforce initialization of LiveData immediately.
        value = null
        // Add delegate
        event.addEventDelegate(delegate)
    }

    /**
     * Switch the livedata into passive mode
     */
    override fun onInactive() {
        super.onInactive()
        // Removing the delegate stops native callbacks while there are no active observers.
        event.removeEventDelegate(delegate)
    }

}
