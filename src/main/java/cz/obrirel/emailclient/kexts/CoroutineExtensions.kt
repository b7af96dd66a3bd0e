package cz.obrirel.emailclient.kexts

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStateAtLeast

import cz.obrirel.emailclient.errorlogger.ErrorLogger
import cz.obrirel.kommons.kexts.logD
import cz.obrirel.kommons.kexts.logE

import java.util.concurrent.CancellationException

import kotlin.time.Duration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun CoroutineScope.startOneTimeUiTimer(
    duration: Duration,
    callback: () -> Unit,
): Job = launch {
    // Catching CancellationException means cancellation is only logged at debug level instead of
    // being reported to ErrorLogger.
    try {
        delay(duration)

        withContext(Dispatchers.Main) {
            // Re-checked on Main so a cancel that lands while switching to Main does not run the
            // callback.
            if (isActive) {
                callback()
            }
        }
    } catch (e: CancellationException) {
        logD("Timer canceled")
    } catch (e: Throwable) {
        logE(e.toString())
        ErrorLogger.logException(e)
    }
}

fun CoroutineScope.startRepeatedUiTimer(
    duration: Duration,
    callback: () -> Unit,
): Job = launch {
    try {
        if (!isActive) {
            return@launch
        }

        // The first callback fires after one full duration, not immediately.
        delay(duration)

        do {
            withContext(Dispatchers.Main) {
                if (isActive) {
                    callback()
                }
            }

            // Stops the loop without another delay if the callback cancelled this job.
            if (!isActive) {
                break
            }

            delay(duration)
        } while (true)
    } catch (e: CancellationException) {
        logD("Repeated timer canceled")
    } catch (e: Throwable) {
        logE(e.toString())
        ErrorLogger.logException(e)
    }
}

/**
 * Starts collecting Flow when [LifecycleOwner] reaches specified [Lifecycle.State] and stops it when [lifecycleOwner]
 * goes back to the lower [Lifecycle.State].
 *
 * @param state target [Lifecycle.State]
 * @param lifecycleOwner owner whose [Lifecycle] will be observed
 * @param collector specific [FlowCollector]
 * @return [Job] instance of execution
 */
fun <T> Flow<T>.collectWithLifecycle(
    state: Lifecycle.State,
    lifecycleOwner: LifecycleOwner,
    collector: FlowCollector<T>?,
) = lifecycleOwner.lifecycleScope.launch {
    lifecycleOwner.repeatOnLifecycle(state) {
        // With a null collector, values are discarded but the flow still runs.
        if (collector != null) {
            collect(collector)
        } else {
            collect()
        }
    }
}

fun Lifecycle.launchWhen(
    state: Lifecycle.State,
    behavior: LaunchWhenBehavior,
    block: suspend CoroutineScope.() -> Unit,
): Job = when (behavior) {
    // Waits for the state once, then keeps running regardless of later lifecycle changes
    LaunchWhenBehavior.ContinueRunning -> coroutineScope.launch {
        // The exception is thrown inside the launched coroutine, not at the call site.
        if (state < Lifecycle.State.CREATED) {
            throw IllegalArgumentException("target state must be CREATED or greater, found $state")
        } else {
            withStateAtLeast(state) {}
        }

        // Runs outside withStateAtLeast, so it is not suspended or cancelled by later state
        // changes.
        block()
    }
    // Restarts the block each time the state is reached until it finishes once
    LaunchWhenBehavior.Restart -> coroutineScope.launch {
        var isComplete = false

        repeatOnLifecycle(state) {
            if (isComplete) {
                return@repeatOnLifecycle
            }

            block()

            // Skipped when the block is cancelled, so it restarts on the next entry into the
            // state.
            isComplete = true
        }
    }
    // Runs the block at most once; leaving the state cancels it for good
    LaunchWhenBehavior.Cancel -> coroutineScope.launch {
        var isComplete = false

        repeatOnLifecycle(state) {
            if (isComplete) {
                return@repeatOnLifecycle
            }

            try {
                block()
            } finally {
                // Set even when the block is cancelled, so leaving the state ends it for good.
                isComplete = true
            }
        }
    }
}

fun LifecycleOwner.launchWhen(
    state: Lifecycle.State,
    behavior: LaunchWhenBehavior,
    block: suspend CoroutineScope.() -> Unit,
): Job = lifecycle.launchWhen(state, behavior, block)
