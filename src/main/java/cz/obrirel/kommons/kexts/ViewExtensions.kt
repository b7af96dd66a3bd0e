package cz.obrirel.kommons.kexts

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.animation.doOnEnd
import androidx.core.view.children
import androidx.core.view.marginTop
import androidx.core.view.updateLayoutParams

/**
 * Visible or gone.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun ViewGroup.getChildren(): List<View> = children.toList()

fun View.animAlpha(from: Float, to: Float): Animator = ObjectAnimator.ofFloat(this, View.ALPHA, from, to)

/**
 * From the current translation to [to].
 */
fun View.animTranslationX(to: Float): ObjectAnimator = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, to)

fun Animator.onEnd(action: () -> Unit) {
    doOnEnd { action() }
}

/**
 * Top margin of the view's margin layout params; 0 for other layout params. Setting it needs
 * margin layout params.
 */
var View.topMargin: Int
    @JvmName("topMarginOf") get() = marginTop
    @JvmName("topMarginTo") set(value) = updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = value }

fun View.getTopMargin() = topMargin

fun View.setTopMargin(margin: Int) {
    topMargin = margin
}

fun View.openKeyboard() {
    requestFocus()
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Calls [onSubmit] with the text when the keyboard's search action or Enter is pressed.
 */
fun EditText.onQuerySubmited(onSubmit: (String) -> Unit) {
    setOnEditorActionListener { _, actionId, event ->
        val submitted = actionId == EditorInfo.IME_ACTION_SEARCH ||
            (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
        if (submitted) {
            onSubmit(text.toString())
        }
        submitted
    }
}
