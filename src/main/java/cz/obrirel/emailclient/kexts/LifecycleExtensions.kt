/*
 * Exposes a Lifecycle's state as a StateFlow and suspends until that state reaches CREATED.
 */
package cz.obrirel.emailclient.kexts

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.coroutineScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn

fun Lifecycle.asStateFlow(coroutineScope: CoroutineScope): StateFlow<Lifecycle.State> = callbackFlow {
    // Each lifecycle event launches on the main dispatcher to send currentState, which is read at
    // send time rather than taken from the event.
    val observer = LifecycleEventObserver { _, _ ->
        coroutineScope.launch(Dispatchers.Main.immediate) {
            send(currentState)
        }
    }

    if (isActive) {
        addObserver(observer)
    }

    awaitClose {
        removeObserver(observer)
    }
}.stateIn(coroutineScope, SharingStarted.WhileSubscribed(), currentState)

suspend fun Lifecycle.waitForStoppedState() {
    // Returns at once if the current value is already CREATED, because the flow is seeded with
    // currentState. first stops collecting after the match.
    asStateFlow(coroutineScope).first { it == Lifecycle.State.CREATED }
}
