/*
 * Records the left, top and right system-window insets and lets children see only the bottom
 * inset, so child views lay out as if only the bottom edge were covered.
 */
package cz.obrirel.emailclient.widget

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.FrameLayout

class CustomFrameLayout : FrameLayout {

    /**
     * Slots 0, 1 and 2 hold the left, top and right insets from the latest dispatch; slot 3 is
     * never written here.
     */
    private val mInsets: IntArray

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        mInsets = IntArray(4)
    }

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        mInsets[0] = insets.systemWindowInsetLeft
        mInsets[1] = insets.systemWindowInsetTop
        mInsets[2] = insets.systemWindowInsetRight

        // Only the bottom inset is passed on to the children
        val newInsets = insets.replaceSystemWindowInsets(
            0,
            0,
            0,
            insets.systemWindowInsetBottom
        )
        return super.onApplyWindowInsets(newInsets)
    }
}
