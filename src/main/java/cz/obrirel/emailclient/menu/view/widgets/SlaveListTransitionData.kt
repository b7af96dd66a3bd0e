package cz.obrirel.emailclient.menu.view.widgets

import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.Dp

/** The animated height and alpha of the header's inbox list. */
class SlaveListTransitionData(size: State<Dp>, alpha: State<Float>) {
    val size by size
    val alpha by alpha
}
