package cz.obrirel.emailclient

import android.view.View

class AppUi {
    companion object {
        /**
         * Close software keyboard for the given [view].
         */
        fun closeKeyboard(view: View) {
            // Delegates to the View.closeKeyboard extension and keeps it reachable as
            // AppUi.closeKeyboard(view).
            view.closeKeyboard()
        }
    }
}
