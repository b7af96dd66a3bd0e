@file:JvmName("NativeEventLiveDataKt")

package cz.obrirel.emailclient.core.jni.wraptools.livedata

import androidx.lifecycle.LiveData

import cz.obrirel.emailclient.core.jni.wraptools.events.INativeEvent

/**
 * Exposes native event as LiveData
 * @return LiveData object.
 */
fun <T : Any?> INativeEvent<T>.asLiveData(): LiveData<T> = NativeEventLiveData(this)
