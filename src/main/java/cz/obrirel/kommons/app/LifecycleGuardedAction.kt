package cz.obrirel.kommons.app

import androidx.lifecycle.Lifecycle

/**
 * Runs [action] only while [lifecycle] is resumed; calls at other times are dropped.
 */
class LifecycleGuardedAction<T>(
    private val lifecycle: Lifecycle,
    private val action: (T) -> Unit
) : GuardedAction<T> {

    override fun invoke(value: T) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            action(value)
        }
    }
}
