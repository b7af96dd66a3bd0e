@file:JvmName("NativePropertyLiveDataKt")

package cz.obrirel.emailclient.core.jni.wraptools.livedata

import androidx.lifecycle.LiveData

import cz.obrirel.emailclient.core.jni.wraptools.INativeProperty

/**
 * Exposes native object property as LiveData
 * @return LiveData object.
 */
fun <T : Any?> INativeProperty<T>.asLiveData(): LiveData<T> = NativePropertyLiveData(this)
