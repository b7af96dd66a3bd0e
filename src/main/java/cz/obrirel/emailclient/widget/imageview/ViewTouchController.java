/*
 * Turns the MotionEvents passed to onTouchEvent into gesture callbacks on two optional listeners.
 * The state resets on each ACTION_DOWN. One finger becomes a move once it leaves the touch slop,
 * and a second finger ends any move and starts a pinch. A release with neither becomes a click,
 * double click or long click. Reported positions go through x and y, which keep pixels or divide
 * by the viewport from setViewport. A velocity tracker lives from down until up or cancel.
 */
package cz.obrirel.emailclient.widget.imageview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Turns a view's touch events into gestures for its listeners: one-finger moves (with the release
 * velocity), two-finger pinches (scale and rotation steps around the fingers' centre), clicks,
 * double clicks and long clicks.
 */
public class ViewTouchController {

    public enum CoordMode {
        /** Positions in the view's own pixels. */
        Absolute,
        /** Positions as a fraction (0..1) of the viewport. */
        Relative
    }

    /**
     * Only the results of onTouchStart and onMove reach onTouchEvent's return value; the pinch
     * results and onTouchEnd's are not used.
     */
    public interface OnMoveListener {
        void onMoveStart(float x, float y);

        /**
         * dx and dy are the change since the previous reported move, in the current coordinate
         * mode.
         */
        boolean onMove(float dx, float dy);

        /** The release velocity, in pixels per millisecond. */
        void onMoveEnd(float xv, float yv);

        boolean onPinchStart();

        /** The scale step since the last call, around (x, y). */
        boolean onPinchScale(float scale, float x, float y);

        /** The rotation step (degrees) since the last call, around (x, y). */
        boolean onPinchRotate(float angle, float x, float y);

        /** The whole pinch's scale and rotation. */
        void onPinchEnd(float scale, float angle, float x, float y);

        /**
         * Called on every ACTION_DOWN; its result is returned for that down event.
         */
        boolean onTouchStart();

        boolean onTouchEnd();
    }

    /**
     * On a double tap onDoubleTouch runs just before onDoubleClick, and only onDoubleClick's
     * result is returned.
     */
    public interface OnClickListener {
        boolean onClick(float x, float y);

        boolean onDoubleClick(float x, float y);

        void onDoubleTouch(float x, float y);

        void onLongClick(float x, float y);
    }

    /**
     * Scaled touch slop in pixels: the travel that starts a move and, times four, the radius
     * within which a second tap counts as a double click.
     */
    private final int mTouchSlop;
    /**
     * System timeouts in milliseconds, read once when the controller is created.
     */
    private final int mDoubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
    private final int mLongPressTimeout = ViewConfiguration.getLongPressTimeout();
    private OnMoveListener mMoveListener;
    private OnClickListener mClickListener;
    private CoordMode mCoordMode = CoordMode.Absolute;
    /**
     * Viewport for relative coordinates. It starts at 1 and setViewport keeps it at least 1, so x
     * and y never divide by zero.
     */
    private int mViewportWidth = 1;
    private int mViewportHeight = 1;
    private VelocityTracker mVelocityTracker;

    /**
     * Moves are reported as differences from mLastX/mLastY, so each pixel of travel is passed on
     * once.
     */
    private float mDownX, mDownY, mLastX, mLastY;
    private long mDownTime;
    /**
     * Time and place of the last single click. The time is reset to 0 after a double click, so a
     * third tap starts a new pair.
     */
    private long mLastClickTime;
    private float mLastClickX, mLastClickY;
    /**
     * mMultiTouch stays set once a second finger arrived, which blocks any later single-finger
     * move or click in the same gesture.
     */
    private boolean mMoving;
    private boolean mPinching;
    private boolean mMultiTouch;
    /**
     * Pinch steps compare against the last values, and the end totals compare against the start
     * values.
     */
    private float mPinchStartDistance, mPinchLastDistance, mPinchStartAngle, mPinchLastAngle;

    private ViewTouchController(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static ViewTouchController createControlInterface(Context context) {
        return new ViewTouchController(context);
    }

    public void setOnMoveListener(OnMoveListener listener) {
        mMoveListener = listener;
    }

    public void setOnClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    public void setCoordMode(CoordMode mode) {
        mCoordMode = mode;
    }

    /**
     * Sizes below 1, such as 0 before layout, are clamped: setViewport(0, 800) gives a width of 1.
     */
    public void setViewport(int width, int height) {
        mViewportWidth = Math.max(width, 1);
        mViewportHeight = Math.max(height, 1);
    }

    /**
     * In relative mode x 200 in a 400-pixel-wide viewport becomes 0.5; absolute mode returns the
     * value unchanged.
     */
    private float x(float x) {
        return mCoordMode == CoordMode.Relative ? x / mViewportWidth : x;
    }

    private float y(float y) {
        return mCoordMode == CoordMode.Relative ? y / mViewportHeight : y;
    }

    /**
     * Returns true unless a listener's result replaces it: onTouchStart on down, onMove on a move,
     * or click on a plain release.
     */
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A fresh tracker per gesture; recycle releases it on up or cancel.
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(event);
                mDownX = mLastX = event.getX();
                mDownY = mLastY = event.getY();
                mDownTime = event.getEventTime();
                mMoving = false;
                mPinching = false;
                mMultiTouch = false;
                if (mMoveListener != null) {
                    handled = mMoveListener.onTouchStart();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third or later finger changes nothing
                // here.
                if (event.getPointerCount() == 2) {
                    // A running move ends first, so its listener gets onMoveEnd before
                    // onPinchStart.
                    endMove(event);
                    mMultiTouch = true;
                    mPinching = true;
                    mPinchStartDistance = mPinchLastDistance = distance(event);
                    mPinchStartAngle = mPinchLastAngle = angle(event);
                    if (mMoveListener != null) {
                        mMoveListener.onPinchStart();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(event);
                }
                // The pinch always uses pointer indexes 0 and 1, whichever fingers those are in
                // the event.
                if (mPinching && event.getPointerCount() >= 2) {
                    float distance = distance(event);
                    float angle = angle(event);
                    float cx = (event.getX(0) + event.getX(1)) / 2f;
                    float cy = (event.getY(0) + event.getY(1)) / 2f;
                    // A zero last distance, with both fingers on one spot, skips the step to avoid
                    // dividing by zero; the last values still update below.
                    if (mMoveListener != null && mPinchLastDistance > 0f) {
                        mMoveListener.onPinchScale(distance / mPinchLastDistance, x(cx), y(cy));
                        // Wraps the step into -180..180 across atan2's jump: going from 170 to
                        // -170 degrees gives -340, corrected to +20.
                        float step = angle - mPinchLastAngle;
                        if (step > 180f) {
                            step -= 360f;
                        } else if (step < -180f) {
                            step += 360f;
                        }
                        mMoveListener.onPinchRotate(step, x(cx), y(cy));
                    }
                    mPinchLastDistance = distance;
                    mPinchLastAngle = angle;
                } else if (!mMultiTouch) {
                    float ex = event.getX();
                    float ey = event.getY();
                    // Slop is checked per axis against the down point: with a slop of 8, 9 pixels
                    // in x alone starts the move.
                    if (!mMoving && (Math.abs(ex - mDownX) > mTouchSlop || Math.abs(ey - mDownY) > mTouchSlop)) {
                        mMoving = true;
                        if (mMoveListener != null) {
                            // The first onMove below already includes the travel across the slop,
                            // since mLastX is still the down position.
                            mMoveListener.onMoveStart(x(mDownX), y(mDownY));
                        }
                    }
                    if (mMoving) {
                        if (mMoveListener != null) {
                            handled = mMoveListener.onMove(x(ex) - x(mLastX), y(ey) - y(mLastY));
                        }
                        mLastX = ex;
                        mLastY = ey;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The count still includes the lifting finger, so 2 means the pinch drops to one
                // finger and ends here. The remaining finger produces no move.
                if (mPinching && event.getPointerCount() == 2) {
                    endPinch(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Exactly one ending runs: pinch, else move, else click. The click is skipped
                // after any multi-touch, so a pinch never ends as a tap.
                if (mPinching) {
                    endPinch(event);
                } else if (mMoving) {
                    endMove(event);
                } else if (!mMultiTouch) {
                    handled = click(event);
                }
                // onTouchEnd runs on every up but not on cancel.
                if (mMoveListener != null) {
                    mMoveListener.onTouchEnd();
                }
                recycle();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends a pinch or move like an up but never produces a click.
                if (mPinching) {
                    endPinch(event);
                } else if (mMoving) {
                    endMove(event);
                }
                recycle();
                break;
            default:
                break;
        }
        return handled;
    }

    /**
     * Classifies a release that never moved. A hold of at least the long-press timeout is a long
     * click. A tap within the double-tap timeout and four slops of the last click is a double
     * click. Anything else is a single click, remembered for the next tap. Without a click
     * listener it returns false and remembers nothing.
     */
    private boolean click(MotionEvent event) {
        if (mClickListener == null) {
            return false;
        }
        float ex = event.getX();
        float ey = event.getY();
        long time = event.getEventTime();
        if (time - mDownTime >= mLongPressTimeout) {
            mClickListener.onLongClick(x(ex), y(ey));
            return true;
        }
        // Example with a 300 ms timeout and a slop of 8: a tap 250 ms after the last click and 20
        // pixels away (under 32) is a double click. The first tap was already reported as onClick.
        if (time - mLastClickTime <= mDoubleTapTimeout
                && Math.abs(ex - mLastClickX) < mTouchSlop * 4 && Math.abs(ey - mLastClickY) < mTouchSlop * 4) {
            mLastClickTime = 0;
            mClickListener.onDoubleTouch(x(ex), y(ey));
            return mClickListener.onDoubleClick(x(ex), y(ey));
        }
        mLastClickTime = time;
        mLastClickX = ex;
        mLastClickY = ey;
        return mClickListener.onClick(x(ex), y(ey));
    }

    /**
     * Does nothing unless a move is running. computeCurrentVelocity(1) gives pixels per
     * millisecond, and the velocity is not converted by the coordinate mode.
     */
    private void endMove(MotionEvent event) {
        if (!mMoving) {
            return;
        }
        mMoving = false;
        float xv = 0f, yv = 0f;
        if (mVelocityTracker != null) {
            mVelocityTracker.computeCurrentVelocity(1);
            xv = mVelocityTracker.getXVelocity();
            yv = mVelocityTracker.getYVelocity();
        }
        if (mMoveListener != null) {
            mMoveListener.onMoveEnd(xv, yv);
        }
    }

    /**
     * Scale is the last distance over the start distance, or 1 when the start was 0: fingers going
     * from 100 to 250 pixels apart give 2.5. The angle is the last minus the start angle. With
     * fewer than two pointers the centre is the first pointer.
     */
    private void endPinch(MotionEvent event) {
        mPinching = false;
        if (mMoveListener != null) {
            float cx = event.getPointerCount() >= 2 ? (event.getX(0) + event.getX(1)) / 2f : event.getX();
            float cy = event.getPointerCount() >= 2 ? (event.getY(0) + event.getY(1)) / 2f : event.getY();
            float scale = mPinchStartDistance > 0f ? mPinchLastDistance / mPinchStartDistance : 1f;
            mMoveListener.onPinchEnd(scale, mPinchLastAngle - mPinchStartAngle, x(cx), y(cy));
        }
    }

    /**
     * Returns the tracker to the system and clears the reference; runs on up and cancel.
     */
    private void recycle() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Distance in pixels between pointers 0 and 1.
     */
    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Angle of the line from pointer 0 to pointer 1, in degrees within -180..180. y grows
     * downward, so positive angles turn clockwise on screen.
     */
    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
