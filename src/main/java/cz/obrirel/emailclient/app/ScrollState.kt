package cz.obrirel.emailclient.app

import androidx.recyclerview.widget.RecyclerView

/** The scroll state of a screen's scrolling view, as its listeners get it. */
enum class ScrollState {
    Idle,
    Dragging,
    Settling;

    companion object {
        /** A RecyclerView.SCROLL_STATE_* value as a ScrollState. */
        fun mapRecyclerViewState(state: Int): ScrollState = when (state) {
            RecyclerView.SCROLL_STATE_DRAGGING -> Dragging
            RecyclerView.SCROLL_STATE_SETTLING -> Settling
            else -> Idle
        }
    }
}
