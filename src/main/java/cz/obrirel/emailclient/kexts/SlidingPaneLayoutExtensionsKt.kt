package cz.obrirel.emailclient.kexts

import androidx.slidingpanelayout.widget.SlidingPaneLayout

// The drawer is the pane that shows when the sliding pane is closed.
fun SlidingPaneLayout.isDrawerOpen(): Boolean {
    return !isOpen
}

/**
 * Opening the drawer means closing the sliding pane, so the calls are swapped.
 */
fun SlidingPaneLayout.openDrawer(): Boolean {
    return closePane()
}

fun SlidingPaneLayout.closeDrawer(): Boolean {
    return openPane()
}
