package cz.obrirel.emailclient.app

import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll state of a screen, as RecyclerView knows it.
 */
enum class ScrollState {
    Idle,
    Dragging,
    Settling;

    companion object {
        fun mapRecyclerViewState(state: Int): ScrollState = when (state) {
            RecyclerView.SCROLL_STATE_DRAGGING -> Dragging
            RecyclerView.SCROLL_STATE_SETTLING -> Settling
            else -> Idle
        }
    }
}
