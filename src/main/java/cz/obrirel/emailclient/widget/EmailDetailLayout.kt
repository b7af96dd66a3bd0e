/*
 * Keeps an attachments container positioned just below the email's web content inside a
 * header-scroll layout. Scroll callbacks from the web view and pinch-zoom changes both lead to
 * updateBottomContainerOffset, which works out where the content ends, translates the container
 * there and reports attachment children entering or leaving view. The web view and the container
 * are found by id during layout, so nothing is positioned before the first layout pass. When
 * stealTouch is set, the layout intercepts every touch and hands copies to the second child, the
 * container and the web view. It also turns gestures and scroll callbacks into Dragging, Settling
 * and Idle states.
 */
package cz.obrirel.emailclient.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.util.SparseBooleanArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.app.ScrollState

import java.util.Locale
import kotlin.math.abs

@SuppressLint("NewApi")
class EmailDetailLayout : AnuHeaderScrollLayout {

    companion object {
        const val LOGTAG = "EmailDetailFrameLayout"
    }

    private var webView: EmailWebView? = null
    private var bottomContainer: ViewGroup? = null
    private var attachmentScroller: AttachmentScroller? = null
    private var density: Float = 1f
    /**
     * Holds webViewContentScale as captured at ACTION_DOWN; on ACTION_UP it is compared with the
     * live scale to detect a zoom change.
     */
    private var oldScale: Float = 1f
    /**
     * Holds the last scale used by computeAttachmentContainerOffset and stays 0 until the first
     * offset computation.
     */
    private var webViewContentScale: Float = 0f
    private var bottomContainerHeight: Int = 0
    /**
     * Records, per attachment tag, whether the listener was last told that the view is on screen;
     * missing keys read as false, so the first overlap always reports InScreen.
     */
    private val attachmentVisibilityMap = SparseBooleanArray()
    private var scrollingRunnable: Runnable? = null
    private var isTouching: Boolean = false
    private var isScrolling: Boolean = false
    /**
     * Set on ACTION_DOWN; while it is true, touch events are also forwarded to the attachments
     * container.
     */
    private var touched: Boolean = false
    /**
     * Set by every web view scroll, so a gesture that scrolled the page stops acting as a tap on
     * the container.
     */
    private var cancelClick: Boolean = false

    /**
     * Height of the web content before scaling; it is multiplied by the web view scale to find
     * where the container belongs.
     */
    var contentHeight: Int = 0
    var scrollListener: ViewScrollListener? = null
    private var stealTouch: Boolean = false

    /**
     * Current translationY of the container; touch coordinates and the visible window are mapped
     * into container space with it.
     */
    private var bottomContainerOffset: Int = 0
    private var webViewScroll: Int = 0
    private var detailScrollListener: EmailDetailScrollListener? = null

    private var attachmentViewVisibilityListener: AttachmentViewVisibilityListener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        attachmentScroller = AttachmentScroller.createInstance()
        density = resources.displayMetrics.density
    }

    /**
     * When true, onInterceptTouchEvent claims every touch and onTouchEvent distributes it by hand.
     */
    fun setStealTouch(stealTouch: Boolean) {
        this.stealTouch = stealTouch
    }

    fun setAttachmentViewVisibilityListener(attachmentViewVisibilityListener: AttachmentViewVisibilityListener?) {
        this.attachmentViewVisibilityListener = attachmentViewVisibilityListener
    }

    /**
     * Example: contentHeight 1000, scale 2, density 2 (so 1 per dp), headerHeight 100,
     * bottomContainerHeight 50, scroll 300 gives 2000 + 100 + (50 - 50) - 300 = 1800. Without a
     * web view the scale is taken as 1.
     */
    private fun computeAttachmentContainerOffset(): Int {
        val wv = webView

        val webViewScale: Float = if (wv != null)
            wv.scale
        else
            1f

        val webViewInDp = webViewScale / density

        // Stored as a side effect; onTouchEvent reads it as the zoom at touch start.
        webViewContentScale = webViewScale

        return (contentHeight * webViewScale + headerHeight * webViewInDp + (bottomContainerHeight * webViewInDp - bottomContainerHeight)).toInt() - webViewScroll
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val bc = bottomContainer

        if (bc != null) {
            // The height is measured as unspecified so the container reports its full content
            // height, which is then fixed in its layout params before this layout measures.
            bc.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            bottomContainerHeight = bc.measuredHeight
            bc.layoutParams.height = bottomContainerHeight
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The views are looked up and the scroll listener is registered only while either
        // reference is still null; the offset is recomputed after every layout.
        if (this.webView == null || this.bottomContainer == null) {
            this.webView = findViewById(R.id.webView)
            this.bottomContainer = findViewById(R.id.emailDetailAttachments)

            detailScrollListener = EmailDetailScrollListener()
            webView?.addScrollListener(detailScrollListener!!)
        }
        updateBottomContainerOffset()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (stealTouch) {
            return true
        }

        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {

        if (!stealTouch) {
            return super.onTouchEvent(ev)
        }

        if (childCount == 0) {
            return super.onTouchEvent(ev)
        }

        // The copy is shifted down by the web view scroll so that its coordinates match the second
        // child's content position.
        val contentEvent = MotionEvent.obtain(ev)
        contentEvent.offsetLocation(0f, webViewScroll.toFloat())
        var res: Boolean = false

        if (childCount > 1) {
            res = getChildAt(1).dispatchTouchEvent(contentEvent)
        }
        contentEvent.recycle()

        if (this.webView != null) {
            this.webView?.run {
                // If the second child consumed the event, the web view is disabled and skipped at
                // the end, so the gesture is not handled twice.
                isEnabled = !res
            }
        }

        when (ev.action) {
            MotionEvent.ACTION_MOVE -> {
                isTouching = true
                isScrolling = true
                this.scrollListener?.onScrollStateChanged(ScrollState.Dragging)
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Only a gesture that moved reports a state; if the idle checker has already
                // cleared isScrolling, Idle is reported at once, otherwise Settling is reported
                // and idle is checked later.
                if (isTouching) {
                    if (!isScrolling)
                        this.scrollListener?.onScrollStateChanged(ScrollState.Idle)
                    else {
                        this.scrollListener?.onScrollStateChanged(ScrollState.Settling)
                        runIdleCheckerRunnable()
                    }
                }
                isTouching = false
            }
        }

        val zoom = webViewContentScale

        // A zoom captured at ACTION_DOWN that differs at ACTION_UP means a pinch changed the
        // scale, so the container offset is recomputed.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            oldScale = zoom
            touched = true
            cancelClick = false
        } else if (ev.action == MotionEvent.ACTION_UP) {
            val wv = this.webView

            if (wv != null) {
                var newScale = wv.scale

                if (oldScale != newScale) {
                    onScaleChanged(newScale)
                }
            }
        }

        if (touched) {
            val containerEvent = MotionEvent.obtain(ev)
            // The container is translated down by bottomContainerOffset, so the event is shifted
            // up by the same amount into the container's coordinates.
            containerEvent.offsetLocation(0f, -bottomContainerOffset.toFloat())
            if (cancelClick) {
                // After a scroll the container receives a single ACTION_CANCEL, and forwarding
                // stops until the next ACTION_DOWN.
                containerEvent.action = MotionEvent.ACTION_CANCEL
                touched = false
            }

            if (this.bottomContainer != null) {
                this.bottomContainer?.run {
                    dispatchTouchEvent(containerEvent)
                }
            }
            containerEvent.recycle()
        }

        if (this.webView != null) {
            this.webView?.run {
                if (isEnabled) dispatchTouchEvent(ev)
            }
        }

        // Every event is consumed, because distribution to the children is done by hand above.
        return true
    }

    /**
     * The offset is stored before translating and checking visibility, because both the touch
     * mapping and the visibility window read bottomContainerOffset.
     */
    fun updateBottomContainerOffset() {
        val offset = computeAttachmentContainerOffset()
        bottomContainerOffset = offset
        attachmentScroller?.scrollAttachments(this, bottomContainer, offset)
        checkAttachmentContainerVisibility()
    }

    fun propagateScrollState() {
        // Reports a zero delta with the current scroll so a listener can resynchronise without a
        // real scroll.
        this.scrollListener?.onScrolled(0, webViewScroll)
    }

    private fun checkAttachmentContainerVisibility() {
        if (this.attachmentViewVisibilityListener == null) return
        if (this.bottomContainer == null) return

        val bc = bottomContainer as ViewGroup
        val count = bc.childCount
        // The window is this layout's bounds moved into container space: with top 0, bottom 800
        // and offset 700, it spans -700 to 100, so a child spanning 0 to 100 counts as visible.
        val containerTop = top - bottomContainerOffset
        val containerBottom = bottom - bottomContainerOffset

        for (i in 0 until count) {
            val v = bc.getChildAt(i)
            // Only children tagged with an Int take part; the tag is the key into
            // attachmentVisibilityMap.
            val id = v.tag as? Int

            if (id != null) {
                val viewTop = v.top
                val viewBottom = v.bottom
                val visible = attachmentVisibilityMap[id]

                // Edges count as overlap, so a child that just touches the window is reported as
                // on screen.
                if (viewTop <= containerBottom && viewBottom >= containerTop) {
                    if (!visible) {
                        this.attachmentViewVisibilityListener?.onAttachmentViewInScreen(v)
                        attachmentVisibilityMap.put(id, true)
                    }
                } else if (visible) {
                    this.attachmentViewVisibilityListener?.onAttachmentViewOutOfScreen(v)
                    attachmentVisibilityMap.put(id, false)
                }
            }
        }
    }

    private fun onScaleChanged(scale: Float) {
        Log.d(LOGTAG, "Scale changed: $scale")
        updateBottomContainerOffset()
    }

    fun scaleWebViewPage() {
        if (this.webView == null) {
            return
        }

        // Ten pixels are removed before converting to dp; for example, width 1080 at density 3
        // gives (1070 / 3) = 356.
        val widthInDp = ((this.webView!!.width - 10) / density).toInt()
        // The script sets a zoom only when the body's current zoom compares equal to 0. It shrinks
        // a wider page to fit the given width, never zooms above 1, and then reports the resulting
        // zoom back to the app through a JavaScript interface.
        val urlString: String = String.format(
            Locale.US, """
    javascript:
    var scale = 0;
    var screenWidth = %d;
    var oldZoom = document.body.style.zoom;
    if (oldZoom == 0) {
        scale = screenWidth/document.body.scrollWidth;
        
        if (scale < 1) {document.body.style.zoom = scale;} else {document.body.style.zoom = 1;}
    }
    
    SznEmail.onPageScaled(document.body.style.zoom);
  """, widthInDp
        )

        this.webView?.run {
            loadUrl(urlString)
        }

    }

    /**
     * Debounce: each call cancels the pending check and posts a new one 200 ms later, so
     * continuous scrolling keeps postponing Idle, and Idle is skipped if a finger is down.
     */
    private fun runIdleCheckerRunnable() {
        if (scrollingRunnable != null)
            removeCallbacks(scrollingRunnable)
        scrollingRunnable = Runnable {
            if (isScrolling && !isTouching) {
                scrollListener?.onScrollStateChanged(ScrollState.Idle)
            }
            isScrolling = false
            this.scrollingRunnable = null
        }
        this.postDelayed(scrollingRunnable, 200)
    }

    private inner class EmailDetailScrollListener : EmailWebView.OnScrollListener {
        override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
            // Example: t 500 and oldt 480 give a delta of 20; only non-zero deltas restart the
            // idle checker, and the container offset always follows the new scroll.
            webViewScroll = t
            cancelClick = true
            val offset = t - oldt
            this@EmailDetailLayout.scrollListener?.onScrolled(offset, t)
            if (abs(offset) > 0)
                runIdleCheckerRunnable()
            updateBottomContainerOffset()
        }
    }

    private abstract class AttachmentScroller {

        abstract fun scrollAttachments(layout: View, attachments: View?, yOffset: Int)

        companion object {

            // Always returns AttachmentScroller11, which moves the container by setting
            // translationY and does nothing for a null container.
            fun createInstance(): AttachmentScroller {
                return AttachmentScroller11()
            }
        }
    }

    @SuppressLint("NewApi")
    private class AttachmentScroller11 : AttachmentScroller() {

        override fun scrollAttachments(layout: View, attachments: View?, yOffset: Int) {
            attachments?.run {
                translationY = yOffset.toFloat()
            }
        }
    }

    /**
     * Called from checkAttachmentContainerVisibility once per change of state for each tagged
     * attachment view.
     */
    interface AttachmentViewVisibilityListener {

        fun onAttachmentViewInScreen(v: View)

        fun onAttachmentViewOutOfScreen(v: View)
    }
}
