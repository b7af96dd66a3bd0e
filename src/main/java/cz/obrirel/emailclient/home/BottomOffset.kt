/*
 * Holds an observable bottom offset and a negated copy that always mirrors it.
 */
package cz.obrirel.emailclient.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

class BottomOffset {
    private val _offset = MutableLiveData<Int>(0)
    val offset: LiveData<Int> = _offset
    val inverseOffset: LiveData<Int> = offset.map { -it }

    var value: Int
        get() = _offset.value ?: 0
        set(value) {
            // Posted to the main thread, so a read straight after can still return the old value.
            _offset.postValue(value)
        }
}
