/*
 * Keeps menu visibility in Compose snapshot state, so composables that read expanded recompose
 * when expand, collapse or toggle changes it.
 */
package cz.obrirel.emailclient.ui.widget

import androidx.compose.runtime.mutableStateOf

class DropdownMenuState(
    expanded: Boolean,
) {
    private val expandedState = mutableStateOf(expanded)

    val expanded: Boolean
        get() = expandedState.value

    private fun setExpanded(value: Boolean) {
        expandedState.value = value
    }

    fun toggle() {
        if (expanded)
            collapse()
        else
            expand()
    }

    fun expand() = setExpanded(true)

    fun collapse() = setExpanded(false)
}
