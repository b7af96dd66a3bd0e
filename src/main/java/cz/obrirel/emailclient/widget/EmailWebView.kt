/*
 * Passes each scroll change, after the base WebView has handled it, to every registered listener
 * in the order they were added, and can replace the page with a blank one.
 */
package cz.obrirel.emailclient.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 *
 * Special custom [WebView] to use as custom component for
 * email contents display.
 * Handles all scroll events via [OnScrollListener].
 *
 */
class EmailWebView : WebView {

    /**
     * Listeners are never removed here; adding the same listener twice means it is called twice.
     */
    private val scrollListeners: MutableList<OnScrollListener> = mutableListOf()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyle,
        defStyleRes
    )

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        for (listener in scrollListeners) {
            listener.onScrollChanged(l, t, oldl, oldt)
        }
    }

    fun clearWebContent() {
        // Loading about:blank replaces the current document with an empty page.
        this.loadUrl("about:blank")
    }

    fun addScrollListener(listener: OnScrollListener) {
        scrollListeners.add(listener)
    }

    interface OnScrollListener {
        fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
    }
}
