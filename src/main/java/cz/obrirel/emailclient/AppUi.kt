package cz.obrirel.emailclient

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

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

/**
 * Close software keyboard shown for the window of this view.
 */
fun View.closeKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

@JvmName("closeKeyboardOf")
fun closeKeyboard(view: View) = view.closeKeyboard()

/**
 * Close software keyboard for the focused view of the [activity], if any.
 */
fun closeKeyboard(activity: Activity) {
    (activity.currentFocus ?: activity.window?.decorView)?.closeKeyboard()
}
