package cz.obrirel.emailclient.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

@Composable
fun <T> rememberFlowWithLifecycle(
    flow: Flow<T>,
    lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle,
    state: Lifecycle.State = Lifecycle.State.STARTED
): Flow<T> = remember(flow, lifecycle) {
    // Remembered per flow and lifecycle, so recomposition reuses the wrapped flow instead of
    // restarting collection.
    flow.flowWithLifecycle(lifecycle, state)
}

/**
 * Be careful, when the value is changed when the component is paused, the compose will be recomposed when the component is resumed
 *
 * @return State with the newest value, which is restarted if the lifecycle falls below [state]
 */
@Composable
fun <T> rememberStateWithLifecycle(
    stateFlow: StateFlow<T>,
    lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle,
    state: Lifecycle.State = Lifecycle.State.STARTED
): State<T> {
    // Taken once per stateFlow, so the first composition shows the current value before collection
    // starts.
    val initial = remember(stateFlow) { stateFlow.value }
    return produceState(initialValue = initial, stateFlow, lifecycle, state) {
        // Collection stops below state and restarts on return; StateFlow then re-delivers its
        // latest value.
        lifecycle.repeatOnLifecycle(state) {
            stateFlow.collect { value = it }
        }
    }
}
