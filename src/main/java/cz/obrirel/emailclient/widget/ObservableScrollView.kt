/*
 * Reports scroll offsets and a Dragging, Settling or Idle state to an optional listener by
 * watching the touch events and scroll changes of a nested scroll view. A move sets the touching
 * and scrolling flags and reports Dragging. On release the view reports Settling and arms a
 * delayed checker, or reports Idle if no scrolling is pending. Every scroll change re-arms that
 * checker, so Idle follows only after 200 ms without movement. Offsets are held back until the
 * first layout, and a state request made before then is replayed from onLayout.
 */
package cz.obrirel.emailclient.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import cz.obrirel.emailclient.app.IViewScrollListener
import cz.obrirel.emailclient.app.ScrollState
import kotlin.math.abs

/**
 * Scroll view with [scrollListener] handling other events and also offset info
 */
class ObservableScrollView : NestedScrollView {

	var scrollListener: IViewScrollListener? = null

	private var isScrolling: Boolean = false
	private var isTouching: Boolean = false

	private var scrollingRunnable: Runnable? = null

	private var isLayoutLaidOut: Boolean = false
	private var scrollStateRequested: Boolean = false

	constructor(context: Context) : this(context, null)

	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
			: super(context, attrs, defStyle)

	@SuppressLint("ClickableViewAccessibility")
	override fun onTouchEvent(ev: MotionEvent): Boolean {

		when (ev.action) {

			MotionEvent.ACTION_MOVE -> {
				isTouching = true
				isScrolling = true
				scrollListener?.onScrollStateChanged(ScrollState.Dragging)
				return super.onTouchEvent(ev)
			}

			MotionEvent.ACTION_CANCEL,
			MotionEvent.ACTION_UP -> {
				if (isTouching) { // without a move the state was never changed to DRAGGING, nothing to report
					if (isScrolling) {
						// user released view and it still continues to scroll
						scrollListener?.onScrollStateChanged(ScrollState.Settling)
						runIdleCheckerRunnable()
					} else {
						// user released view and it stopped scrolling
						scrollListener?.onScrollStateChanged(ScrollState.Idle)
					}
				}
			}

			else -> return super.onTouchEvent(ev)
		}
		// Cleared only after the release is handled, so that when the pending checker runs it sees
		// the finger as lifted and may report Idle.
		isTouching = false
		return super.onTouchEvent(ev)
	}

	override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int)
	{
		super.onLayout(changed, l, t, r, b)
		isLayoutLaidOut = true
		if(scrollStateRequested) {
			scrollStateRequested = false
			propagateScrollState()
		}
	}

	override fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int) {

		super.onScrollChanged(left, top, oldLeft, oldTop)

		// Nothing is reported before the first layout; propagateScrollState covers that gap by
		// deferring its report to onLayout.
		if(!isLayoutLaidOut) return

		val dy = top - oldTop
		if (abs(dy) > 0) {
			runIdleCheckerRunnable()
		}
		scrollListener?.onScrolled(dy, scrollY)
	}

	fun propagateScrollState() {
		if(isLayoutLaidOut) {
			scrollListener?.onScrolled(0, scrollY)
		} else {
			scrollStateRequested = true
		}
	}

	private fun runIdleCheckerRunnable() {
		// Removing the earlier runnable restarts the 200 ms window, so a continuous fling keeps
		// postponing Idle until the movement stops.
		scrollingRunnable?.let { removeCallbacks(it) }
		scrollingRunnable = Runnable {
			// If this runs while the finger is still down, it only clears isScrolling and reports
			// nothing; the next move sets the flag again.
			if (isScrolling && !isTouching) {
				scrollListener?.onScrollStateChanged(ScrollState.Idle)
			}
			isScrolling = false
			scrollingRunnable = null
		}
		postDelayed(scrollingRunnable, 200L)
	}
}
