package cz.obrirel.kommons.kexts

import android.view.View
import androidx.lifecycle.LifecycleOwner
import cz.obrirel.kommons.app.LifecycleGuardedAction

/**
 * Click handler running [action] only while this owner is resumed.
 */
fun LifecycleOwner.guardAction(action: () -> Unit): (View) -> Unit {
    val guarded = LifecycleGuardedAction<View>(lifecycle) { action() }
    return { view -> guarded(view) }
}
