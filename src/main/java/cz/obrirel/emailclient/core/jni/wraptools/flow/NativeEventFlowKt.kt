@file:JvmName("NativeEventFlowKt")

package cz.obrirel.emailclient.core.jni.wraptools.flow

import cz.obrirel.emailclient.core.jni.wraptools.events.INativeEvent
import cz.obrirel.emailclient.core.jni.wraptools.events.NEventDelegate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn

/**
 * Exposes native event as a flow.
 * Multiple calls to this function will create and return multiple independent flows.
 */
fun <T> INativeEvent<T>.asFlow(): Flow<T> =
    callbackFlow {
        val delegate = NEventDelegate {
            // trySend never suspends the native callback. If the channel buffer is full, the value
            // is dropped. The value is read from the event at callback time.
            trySend(value)
        }
        addEventDelegate(delegate)
        // Unbind the delegate once the flow collector goes away
        awaitClose {
            // This runs when the collector is cancelled or stops, so the delegate never stays
            // registered after collection ends.
            removeEventDelegate(delegate)
        }
    }

/**
 * Exposes native event as a SharedFlow
 * Multiple calls to this function will create and return multiple independent flows.
 */
fun <T> INativeEvent<T>.asSharedFlow(coroutineScope: CoroutineScope): SharedFlow<T> =
    asFlow().shareIn(coroutineScope, SharingStarted.WhileSubscribed())
