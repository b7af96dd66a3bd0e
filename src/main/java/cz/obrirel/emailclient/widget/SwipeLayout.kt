/*
 * Slides the child that has MATCH_PARENT width horizontally to reveal action children anchored
 * with LEFT or RIGHT gravity. onInterceptTouchEvent records the down position and the starting
 * offset. It takes over the gesture when the finger moves left past touchSlop, or right past
 * openedTouchSlop while the view is open, and the move is more horizontal than vertical.
 * onTouchEvent then follows the finger within the action widths. On release, settleMainView snaps
 * to fully open or closed and notifies the listener.
 */
package cz.obrirel.emailclient.widget

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cz.obrirel.kommons.kexts.animTranslationX
import cz.obrirel.kommons.kexts.getChildren
import kotlin.math.abs

/**
 * Frame Layout which supports horizontal swipe actions - revealing right and left side actions
 * Performs main view iteration and two actions container views (left and right)
 */
class SwipeLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	var swipeActionListener: OnSwipeActionListener? = null

		/**
		 * Both slops are in pixels scaled by screen density, equal to 10 dp and 5 dp.
		 */
		private val touchSlop = 10 * context.resources.displayMetrics.density
		private val openedTouchSlop = 5 * context.resources.displayMetrics.density

		var isSwipeActionEnabled = true
			set(value) {
				field = value
				closeAction() // in case of turning swiping off -> auto reset the view to the starting point
			}

		/**
		 * This is also true when there is no main view, because null differs from 0f.
		 */
		fun isViewOpened() = getMainView()?.translationX != 0f

		private var lastMotionX = 0f
		private var lastMotionY = 0f
		private var startTranslationX = 0f

		private fun getLeftActionView(): View? {
			getChildren().forEach {
				// The first child whose gravity is exactly LEFT wins; the child's params are cast
				// to FrameLayout.LayoutParams.
				if ((it.layoutParams as LayoutParams).gravity == Gravity.LEFT) {
					return it
				}
			}
			return null
		}

		private fun getRightActionView(): View? {
			getChildren().forEach {
				if ((it.layoutParams as LayoutParams).gravity == Gravity.RIGHT) {
					return it
				}
			}
			return null
		}

		private fun getMainView(): View? {
			getChildren().forEach {
				// Only the width is checked, so action views must not use MATCH_PARENT width or
				// they could be taken for the main view.
				if ((it.layoutParams as LayoutParams).width == ViewGroup.LayoutParams.MATCH_PARENT) {
					return it
				}
			}
			return null
		}

		/**
		 * The left action width bounds a positive offset and the right action width bounds a
		 * negative one. A missing view gives 0, which blocks swiping that way.
		 */
		private fun getMinX() = getLeftActionView()?.width ?: 0
		private fun getMaxX() = getRightActionView()?.width ?: 0

		override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
			if (!isSwipeActionEnabled) {
				return false
			}

			var intercept = false
			when (ev.action) {
				MotionEvent.ACTION_DOWN -> {
                    lastMotionX = ev.x
                    lastMotionY = ev.y
                    startTranslationX = getMainView()?.translationX ?: 0f
                }

				MotionEvent.ACTION_MOVE -> {
                    val x = ev.x
                    val y = ev.y

                    val deltaX = x - lastMotionX
                    val deltaY = abs(y - lastMotionY)

					// Example at density 2: touchSlop is 20 px, so a 25 px leftward move with 10
					// px vertical drift is intercepted. A rightward move needs only 10 px, but
					// only when the view is already open.
					if (deltaX < -touchSlop && abs(deltaX) > deltaY
							|| deltaX > openedTouchSlop && abs(deltaX) > deltaY && isViewOpened()) {
						intercept = true
						requestDisallowInterceptTouchEvent(true)
						// The motion origin moves to the interception point, so the drag is
						// measured from here rather than from the down position.
						lastMotionX = x
						lastMotionY = y

						swipeActionListener?.onSwipeStart(this)
					}
				}
			}
			return intercept
		}

		private fun settleMainView() {
			val mainView = getMainView() ?: return

			val to = when {
				// Snaps open past half the action width. With a 200 px right action, an offset of
				// -120 settles at -200, and an offset of -80 returns to 0.
				mainView.translationX < -(getMaxX() / 2) -> -getMaxX().toFloat() // open right
				mainView.translationX > (getMinX() / 2) -> getMinX().toFloat() // open left
				else -> 0f // back to original
			}
			// Taken from ACTION_DOWN, so the listener can tell an opening, a closing and an
			// unchanged state apart.
			val wasOpened = startTranslationX != 0f
			val settleAnim = mainView.animTranslationX(to = to)
			settleAnim.duration = 100L

			settleAnim.addListener(object:Animator.AnimatorListener {
				override fun onAnimationRepeat(animation: Animator?) {}
				override fun onAnimationEnd(animation: Animator?) {
					swipeActionListener?.onSwipeSettled(this@SwipeLayout, wasOpened, isViewOpened())
				}
				override fun onAnimationCancel(animation: Animator?) {}
				override fun onAnimationStart(animation: Animator?) {}
			})

			settleAnim.start()
		}

		override fun onTouchEvent(event: MotionEvent): Boolean {
			if (!isSwipeActionEnabled) {
				return false
			}
			when (event.action) {
				MotionEvent.ACTION_MOVE -> {
					// The new offset is the start offset plus the finger travel since
					// interception; values past either action width are pinned to that width.
					val newX = startTranslationX + (event.x - lastMotionX)
					if (newX > -getMaxX() && newX < getMinX()) {
						getMainView()?.translationX = newX
					} else if (newX < -getMaxX()) {
						getMainView()?.translationX = -getMaxX().toFloat()
					} else {
						getMainView()?.translationX = getMinX().toFloat()
					}
				}

				MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
					settleMainView()
					lastMotionX = 0f
					lastMotionY = 0f
				}
			}
			// Returning true keeps the rest of the gesture coming to this layout.
			return true
		}

		fun closeAction(animate: Boolean = true) {
			// Views that are already closed are left alone, and no listener callback is made here.
			getMainView()?.takeIf { it.translationX != 0.0f }?.let {
				if (animate) {
					it.animTranslationX(to = 0.0f).setDuration(100L).start()
				} else {
					it.translationX = 0.0f
				}
			}
		}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		// Resets without animation, so the view starts closed when it is attached again.
		closeAction(false)
	}

	interface OnSwipeActionListener {
		fun onSwipeStart(layout: SwipeLayout)
		fun onSwipeSettled(layout: SwipeLayout, wasOpened: Boolean, isOpened: Boolean)
	}
}
