/*
 * Once registered on a view, the listener takes the system-bar insets from each insets dispatch
 * and publishes them through insetsFlow, which starts at Insets.NONE. Subclasses override
 * onInsetsChanged to change what is published.
 */
package cz.obrirel.emailclient

import android.view.View

import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import kotlinx.coroutines.flow.MutableStateFlow

open class SystemBarsWindowInsets : OnApplyWindowInsetsListener {

    val insetsFlow = MutableStateFlow(Insets.NONE)

    /**
     * Replaces any insets listener already set on that view.
     */
    fun registerWindowInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view, this)
    }

    internal open fun onInsetsChanged(insets: Insets) {
        insetsFlow.value = insets
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        onInsetsChanged(systemBarsInsets)
        // Returned unconsumed, so the full insets still pass on down the view hierarchy.
        return insets
    }
}
