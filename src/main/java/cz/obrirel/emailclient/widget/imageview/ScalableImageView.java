/*
 * An ImageView that, when scale mode is on and the scale type is MATRIX, lets the user pan,
 * pinch-zoom and double-tap-zoom the drawable by editing its image matrix. Touch events go to a
 * ViewTouchController, which calls back into ImageTouchController. Those callbacks change
 * mScaleMatrix and then re-map mImageRect, which every bounds check reads. Gesture ends start one
 * of three animations (fling, scale, settle) that edit the same matrix; only one is held in
 * mAnimation, and cancelAnimation runs before each new one starts. Each measure pass rebuilds the
 * fitted matrix and mInitScale, the baseline for zooming and settling; the view can also force an
 * aspect ratio and clip its drawing.
 */
package cz.obrirel.emailclient.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import cz.obrirel.emailclient.R;

public class ScalableImageView extends AppCompatImageView {

    /**
     * Drawable bounds mapped through mScaleMatrix, in content coordinates where 0 is the padded
     * left and top edge. It is recomputed after every matrix change and is null while scale mode
     * is off.
     */
    private RectF mImageRect;
    private int mImageWidth;
    private int mImageHeight;
    private Matrix mScaleMatrix;
    private ViewTouchController mViewTouchController;
    private boolean mScaleMode = false;
    /**
     * X scale of the fitted matrix set by initImageRect. zoomImage toggles between this and a
     * larger zoom, and settleImage grows the image back if its width drops below mImageWidth times
     * this value.
     */
    private float mInitScale = 1.0f;
    /**
     * When true, the initial scale fits the image to the view even if that enlarges a small image;
     * when false, an image that already fits stays at scale 1.0.
     */
    private boolean mScaleFitView = true;
    /**
     * Width divided by height; any value of zero or less turns it off. For example, 1.5 with a
     * measured width of 300 gives a height of 200.
     */
    private float mAspectRatio = -1.0f;

    private Animation mAnimation;

    /**
     * Kept separately because, while the touch controller is active, super.onTouchEvent is not
     * called, so clicks are delivered from ImageTouchController.onClick instead.
     */
    private View.OnClickListener mOnClickListener;
    /**
     * Insets from each edge, set by setCliping; draw uses them only while mClipRect is null.
     */
    private int mClipLeft = 0, mClipTop = 0, mClipRight = 0, mClipBottom = 0;
    private Rect mClipRect;

    public ScalableImageView(Context context) {
        super(context);

        init(context, null);
    }

    public ScalableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public ScalableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    // INTERNAL METHODS

    private void init(Context context, AttributeSet attrs) {
        // attrs is null only from the code-only constructor, so scale mode then stays off until
        // setScalableImage is called.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScalableImageView);

            // Takes effect only if the scale type is already MATRIX here; otherwise a later
            // setScaleType(MATRIX) turns it on.
            setScalableImage(a.getBoolean(R.styleable.ScalableImageView_imageScaleEnabled, false));

            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The width from the normal measure is kept and the height is derived from it, e.g. 300 /
        // 1.5 = 200.
        if (mAspectRatio > 0.0f) {
            int widthSize = getMeasuredWidth();
            int heightSize = (int) (widthSize / mAspectRatio);
            setMeasuredDimension(widthSize, heightSize);
        }

        // The matrix is rebuilt on every measure, so any zoom or pan in progress is replaced by
        // the fitted position.
        if (mScaleMode && getScaleType() == ScaleType.MATRIX) {
            initImageRect();
        }

        if (mViewTouchController != null) {
            // Receives the final size, after any aspect-ratio change above.
            mViewTouchController.setViewport(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    private void initImageRect() {
        Drawable drawable = getDrawable();

        if (drawable != null) {
            mImageWidth = drawable.getIntrinsicWidth();
            mImageHeight = drawable.getIntrinsicHeight();

            int viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int viewHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            int dx = 0, dy = 0;

            float scale = 1.0f;

            // Example: a 2000x1000 image in a 1000x1000 content area gives scale min(0.5, 1.0) =
            // 0.5, dx = 0 and dy = (1000 - 500) * 0.5 + 0.5 → 250. With mScaleFitView false, a
            // 400x300 image keeps scale 1 and is centred at dx 300, dy 350.
            if (mImageWidth > viewWidth || mImageHeight > viewHeight || mScaleFitView) {
                scale = Math.min((float) viewWidth / (float) mImageWidth, (float) viewHeight / (float) mImageHeight);
            } else {
                scale = 1.0f;
            }

            // Adding 0.5 before the int cast rounds the centring offset to the nearest pixel.
            dx = (int) ((viewWidth - mImageWidth * scale) * 0.5f + 0.5f);
            dy = (int) ((viewHeight - mImageHeight * scale) * 0.5f + 0.5f);

            mScaleMatrix.reset();
            mScaleMatrix.setScale(scale, scale);
            mScaleMatrix.postTranslate(dx, dy);
            mImageRect.set(0, 0, mImageWidth, mImageHeight);
            mScaleMatrix.mapRect(mImageRect);

            float values[] = new float[9];

            mScaleMatrix.getValues(values);

            // values[0] is the X scale; with no rotation it equals the scale set above.
            mInitScale = values[0];

            setImageMatrix(mScaleMatrix);
        } else {
            mImageWidth = mImageHeight = 0;
            mImageRect.setEmpty();
            mScaleMatrix.reset();
        }
    }

    public void setScalableImage(boolean enabled) {
        mScaleMode = enabled;

        enableScaleMode(mScaleMode && getScaleType() == ScaleType.MATRIX);
    }

    /**
     * Each enable creates a new matrix, rect and controller, so any previous zoom is dropped. The
     * touch-driven methods read mScaleMatrix and mImageRect without null checks; they are reached
     * only through this controller, which exists only while those are set.
     */
    private void enableScaleMode(boolean enabled) {
        if (enabled) {
            mScaleMatrix = new Matrix();
            mScaleMatrix.reset();
            setImageMatrix(mScaleMatrix);

            mImageRect = new RectF();

            ImageTouchController controller = new ImageTouchController();

            mViewTouchController = ViewTouchController.createControlInterface(getContext());
            mViewTouchController.setOnMoveListener(controller);
            mViewTouchController.setOnClickListener(controller);
            mViewTouchController.setCoordMode(ViewTouchController.CoordMode.Absolute);
        } else {
            mScaleMatrix = null;
            setImageMatrix(null);
            mViewTouchController = null;
            mImageRect = null;
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Keeps scale mode in step with the scale type whichever of the two setters is called
        // last; calling it again with MATRIX also resets the zoom.
        super.setScaleType(scaleType);

        enableScaleMode(scaleType == ScaleType.MATRIX && mScaleMode);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean res;

        // With the controller present, the base ImageView touch handling is skipped entirely.
        if (mViewTouchController != null) {
            res = mViewTouchController.onTouchEvent(event);
        } else {
            res = super.onTouchEvent(event);
        }

        // Multi-touch gestures always belong to this view
        if (event.getPointerCount() > 1) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            // With one pointer the parent may intercept only when the controller did not consume
            // the event, e.g. when onMove reports that the image cannot move that way.
            getParent().requestDisallowInterceptTouchEvent(res);
        }

        return res;
    }

    // OVERRIDE METHODS

    @Override
    public void draw(Canvas canvas) {
        try {
            // An explicit clip rect takes precedence over the edge insets; save and restore keep
            // the clip from affecting later drawing on the same canvas.
            if (mClipRect != null) {
                canvas.save();
                canvas.clipRect(mClipRect);
                super.draw(canvas);
                canvas.restore();
            } else if ((mClipLeft > 0) || (mClipTop > 0) || (mClipBottom > 0) || (mClipRight > 0)) {
                canvas.save();
                // The insets are applied to the view's own bounds, 0..width and 0..height.
                canvas.clipRect(mClipLeft, mClipTop, getWidth() - mClipRight, getHeight() - mClipBottom);
                super.draw(canvas);
                canvas.restore();
            } else {
                super.draw(canvas);
            }
        }
		catch (Exception e) {

			Log.e("ScalableImageView", e.toString());
		}
    }

    // MOVE, SCALE AND SETTLE IMAGE POSITION AND SIZE

    private void moveImage(float dx, float dy) {
        // Bounds are the content area, 0 to width minus padding, matching the coordinates of
        // mImageRect.
        int left = 0;
        int right = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = 0;
        int bottom = getHeight() - getPaddingTop() - getPaddingBottom();

        // If the image already fits along an axis it does not move on that axis. Otherwise the
        // move is cut so that the edge stops exactly at the bound: e.g. left = -30 and dx = 50
        // gives dx = 30, which puts the left edge at 0.
        if (left <= mImageRect.left && right >= mImageRect.right) {
            dx = 0.0f;
        } else if (dx > 0.0f && mImageRect.left + dx > left) {
            dx = -mImageRect.left;
        } else if (dx < 0.0f && mImageRect.right + dx < right) {
            dx = right - mImageRect.right;
        }

        if (top <= mImageRect.top && bottom >= mImageRect.bottom) {
            dy = 0.0f;
        } else if (dy > 0.0f && mImageRect.top + dy > top) {
            dy = -mImageRect.top;
        } else if (dy < 0.0f && mImageRect.bottom + dy < bottom) {
            dy = bottom - mImageRect.bottom;
        }

        mScaleMatrix.postTranslate(dx, dy);

        setImageMatrix(mScaleMatrix);

        // The rect is rebuilt from the matrix rather than offset, so it always matches the matrix
        // exactly.
        mImageRect.set(0, 0, mImageWidth, mImageHeight);
        mScaleMatrix.mapRect(mImageRect);
    }

    /**
     * Scales about the pivot (x, y): move the pivot to the origin, scale, then move it back. There
     * is no clamping here; settleImage corrects the position when the pinch ends.
     */
    private void scaleImage(float scale, float x, float y) {
        mScaleMatrix.postTranslate(-x, -y);
        mScaleMatrix.postScale(scale, scale);
        mScaleMatrix.postTranslate(x, y);

        setImageMatrix(mScaleMatrix);

        mImageRect.set(0, 0, mImageWidth, mImageHeight);
        mScaleMatrix.mapRect(mImageRect);
    }

    private void settleImage() {
        int left = 0;
        int right = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = 0;
        int bottom = getHeight() - getPaddingTop() - getPaddingBottom();
        float vw = (float) (right - left);
        float vh = (float) (bottom - top);
        float dx = 0, dy = 0, sc = 0;

        // An image narrower than the view is centred, e.g. view width 1000 and centerX 450 gives
        // dx 50. A wider image only has a gap at one edge closed.
        if (mImageRect.width() < vw) {
            dx = vw * 0.5f - mImageRect.centerX();
        } else if (mImageRect.left > left) {
            dx = left - mImageRect.left;
        } else if (mImageRect.right < right) {
            dx = right - mImageRect.right;
        }

        if (mImageRect.height() < vh) {
            dy = vh * 0.5f - mImageRect.centerY();
        } else if (mImageRect.top > top) {
            dy = top - mImageRect.top;
        } else if (mImageRect.bottom < bottom) {
            dy = bottom - mImageRect.bottom;
        }

        // Acts as the smallest allowed width. For example, with mInitScale 0.5 and a 2000 px
        // image, a current width of 600 gives sc = 1000 / 600 ≈ 1.67. An sc of 0 means no scale
        // change.
        int maxWidth = (int) (mImageWidth * mInitScale);

        if (mImageRect.width() < maxWidth) {
            sc = maxWidth / mImageRect.width();
        }

        // An animation starts only when something needs correcting, so a settled image is left
        // alone.
        if (dx != 0.0f || dy != 0.0f || sc != 0.0f) {
            cancelAnimation();
            mAnimation = new SettleImageAnimation(sc, dx, dy, 250L);
            mAnimation.start();
        }
    }

    private void zoomImage(float x, float y) {
        int left = 0;
        int right = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = 0;
        int bottom = getHeight() - getPaddingTop() - getPaddingBottom();

        float val[] = new float[9];

        mScaleMatrix.getValues(val);

        // The target is an absolute scale: twice the initial scale, but never below 2.0.
        float sc = Math.max(2.0f, mInitScale * 2.0f);

        // Zoom back to the initial scale when already zoomed in, otherwise zoom to 2x
        if (val[0] > mInitScale && (mInitScale / val[0]) < 0.9f) {
            sc = mInitScale;
        }

        // Converts the absolute target into a factor relative to the current matrix, e.g. target
        // 2.0 from current 0.5 gives 4.
        sc = sc / val[0];

        Matrix m = new Matrix(mScaleMatrix);
        m.postTranslate(-x, -y);
        m.postScale(sc, sc);
        m.postTranslate(x, y);
        RectF r = new RectF(0, 0, mImageWidth, mImageHeight);
        m.mapRect(r);

        cancelAnimation();
        // ScaleImageAnimation calls settleImage when it finishes, which fixes any edges the zoom
        // exposed.
        mAnimation = new ScaleImageAnimation(sc, x, y, 250L);
        mAnimation.start();
    }

    private boolean isImageMovable(float dx, float dy) {
        int left = 0;
        int right = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = 0;
        int bottom = getHeight() - getPaddingTop() - getPaddingBottom();

        // With no direction given, the image counts as movable if it sticks out past any content
        // edge.
        if (dx == 0 && dy == 0) {
            return (left > mImageRect.left) || (right < mImageRect.right)
                || (top > mImageRect.top) || (bottom < mImageRect.bottom);
        }

        // A mostly horizontal move to the right needs hidden image on the left, and a move to the
        // left needs hidden image on the right. Vertical-dominant moves and exact ties check for
        // overflow at either vertical edge, whatever the sign of dy.
        if (dx > 0 && Math.abs(dx) > Math.abs(dy)) {
            return left > mImageRect.left;
        } else if (dx < 0 && Math.abs(dx) > Math.abs(dy)) {
            return right < mImageRect.right;
        } else {
            return (top > mImageRect.top) || (bottom < mImageRect.bottom);
        }
    }

    // ANIMATION CLASSES

    private abstract class Animation extends AnuTimerTask {

        private long mDuration;

        public Animation(long duration) {
            super(duration, 16L);

            mDuration = duration;
        }

        @Override
        public void onFinish() {
            // Clears mAnimation so the next gesture starts from a state with no animation running.
            cancelAnimation();
        }

        public long getDuration() {
            return mDuration;
        }
    }

    private class KineticMoveAnimation extends Animation {

        private float mSpeedX;
        private float mSpeedY;
        private DecelerateInterpolator mInterpolator;

        public KineticMoveAnimation(float speedX, float speedY, long duration) {
            super(duration);

            mInterpolator = new DecelerateInterpolator();

            float density = getResources().getDisplayMetrics().density;

            // Speeds are scaled by 18 / density before use.
            mSpeedX = speedX * 18.0f / density;
            mSpeedY = speedY * 18.0f / density;
        }

        @Override
        public void onTick(long leftTime) {
            float p, pp, dx, dy;
            long duration = getDuration();

            // p is the fraction of the duration that has elapsed; the guard skips ticks past the
            // end.
            p = (float) (duration - leftTime) / (float) (duration);

            if (p <= 1) {
                pp = mInterpolator.getInterpolation(p);
                // The step per tick decays from the full speed to 0. With the default
                // DecelerateInterpolator at p = 0.5, 1 - (1 - 0.5)^2 = 0.75, so a scaled speed of
                // 10 moves 2.5. moveImage clamps each step at the edges.
                dx = mSpeedX - mSpeedX * pp;
                dy = mSpeedY - mSpeedY * pp;
                moveImage(dx, dy);
            }
        }
    }

    private class ScaleImageAnimation extends Animation {

        private float mScale;
        private DecelerateInterpolator mInterpolator;
        private float mCurrentScale;
        private float mScaleDiff;
        private float mPivotX;
        private float mPivotY;

        public ScaleImageAnimation(float scale, float x, float y, long duration) {
            super(duration);

            mInterpolator = new DecelerateInterpolator();

            mScale = scale;
            mPivotX = x;
            mPivotY = y;
            // mCurrentScale is the total factor applied so far. Each tick aims for a total of 1 +
            // sp * (scale - 1) and applies only the ratio to the current total. Example: scale 4
            // at sp 0.75 aims for 3.25; from 2.5 that applies 1.3, and at sp = 1 the total is
            // exactly 4.
            mCurrentScale = 1.0f;
            mScaleDiff = scale - 1.0f;
        }

        @Override
        public void onTick(long leftTime) {
            float p, s, sp;
            long duraion = getDuration();

            p = (float) (duraion - leftTime) / (float) (duraion);

            float x = mPivotX;
            float y = mPivotY;

            if (p <= 1) {
                sp = mInterpolator.getInterpolation(p);

                if (mScale != 0) {
                    s = sp * mScaleDiff + 1;
                    s = s / mCurrentScale;

                    mCurrentScale = s * mCurrentScale;

                    mScaleMatrix.postTranslate(-x, -y);
                    mScaleMatrix.postScale(s, s);
                    mScaleMatrix.postTranslate(x, y);
                }

                setImageMatrix(mScaleMatrix);

                mImageRect.set(0, 0, mImageWidth, mImageHeight);
                mScaleMatrix.mapRect(mImageRect);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();

            // Zooming can leave gaps at the edges, so the end of the scale hands off to a settle.
            settleImage();
        }
    }

    private class SettleImageAnimation extends Animation {

        private float mScale;
        private float mMoveByX;
        private float mMoveByY;
        private DecelerateInterpolator mInterpolator;
        private float mCurrentScale;
        private float mScaleDiff;
        private float mElapsedX;
        private float mElapsedY;

        public SettleImageAnimation(float endScale, float moveByX, float moveByY, long duration) {
            super(duration);

            mInterpolator = new DecelerateInterpolator();

            mScale = endScale;
            mMoveByX = moveByX;
            mMoveByY = moveByY;
            mCurrentScale = 1.0f;
            mScaleDiff = endScale - 1.0f;
        }

        @Override
        public void onTick(long leftTime) {
            float p, s, mx = 0, my = 0, sp;
            long duration = getDuration();

            p = (float) (duration - leftTime) / (float) (duration);

            if (p <= 1) {
                sp = mInterpolator.getInterpolation(p);

                if (mScale != 0) {
                    s = sp * mScaleDiff + 1;
                    s = s / mCurrentScale;

                    mCurrentScale = s * mCurrentScale;

                    // The pivot is the image centre, read again on every tick, so scaling does not
                    // shift the centre that the translation is aligning.
                    float x = mImageRect.centerX();
                    float y = mImageRect.centerY();

                    mScaleMatrix.postTranslate(-x, -y);
                    mScaleMatrix.postScale(s, s);
                    mScaleMatrix.postTranslate(x, y);
                }

                if (mMoveByX != 0 || mMoveByY != 0) {
                    mx = mMoveByX * sp;
                    my = mMoveByY * sp;

                    // mElapsedX and mElapsedY hold the offset applied so far; only the difference
                    // is posted, so the total reaches moveBy exactly when sp reaches 1.
                    float dx = mx - mElapsedX;
                    float dy = my - mElapsedY;

                    mElapsedX = mx;
                    mElapsedY = my;

                    mScaleMatrix.postTranslate(dx, dy);
                }

                setImageMatrix(mScaleMatrix);

                mImageRect.set(0, 0, mImageWidth, mImageHeight);
                mScaleMatrix.mapRect(mImageRect);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();

            // After a settle that grew the image (the scale is never 0 here), the matrix is
            // replaced by the exact fitted one, which removes drift from the stepwise scaling. A
            // move-only settle, with mScale 0, keeps its result.
            if (mScale >= 1.0f) {
                initImageRect();
            }
        }
    }

    public void cancelAnimation() {
        if (mAnimation != null) {
            mAnimation.stop();
            mAnimation = null;
        }
    }

    // TOUCH LISTENER

    private class ImageTouchController implements ViewTouchController.OnMoveListener, ViewTouchController.OnClickListener {

        @Override
        public void onMoveStart(float x, float y) {

        }

        @Override
        public boolean onMove(float dx, float dy) {
            Log.d("ScalableImageView", "OnMove");

            // Returning false lets onTouchEvent allow the parent to intercept.
            if (isImageMovable(dx, dy)) {
                moveImage(dx, dy);
                return true;
            }

            return false;
        }

        @Override
        public void onMoveEnd(float xv, float yv) {
            // The release velocity doubles as the direction for the movability check; no fling
            // starts when the image has nothing hidden that way.
            if (isImageMovable(xv, yv)) {
                cancelAnimation();
                mAnimation = new KineticMoveAnimation(xv, yv, 500L);
                mAnimation.start();
            }
        }

        @Override
        public boolean onPinchStart() {
            Log.d("ScalableImageView", "OnPinchStart");
            return true;
        }

        @Override
        public boolean onPinchScale(float scale, float x, float y) {
            Log.d("ScalableImageView", "OnPinchScale");

            // No limits apply while pinching; onPinchEnd settles the result.
            scaleImage(scale, x, y);

            return true;
        }

        @Override
        public boolean onPinchRotate(float angle, float x, float y) {
            // Rotation is consumed but has no effect on the image.
            Log.d("ScalableImageView", "OnPinchRotate");
            return true;
        }

        @Override
        public void onPinchEnd(float scale, float angle, float x, float y) {
            settleImage();
        }

        @Override
        public boolean onTouchStart() {
            Log.d("ScalableImageView", "OnTouchStart");
            return true;
        }

        @Override
        public boolean onTouchEnd() {
            Log.d("ScalableImageView", "OnTouchEnd");
            return true;
        }

        @Override
        public boolean onClick(float x, float y) {
            // Returns false when no listener is set, so the click is reported as not handled.
            if (mOnClickListener != null) {
                mOnClickListener.onClick(ScalableImageView.this);
                return true;
            }

            return false;
        }

        @Override
        public boolean onDoubleClick(float x, float y) {
            zoomImage(x, y);
            return true;
        }

        @Override
        public void onDoubleTouch(float x, float y) {

        }

        @Override
        public void onLongClick(float x, float y) {

        }

    }

    // PUBLIC METHODS

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Also passed to super so the view still registers as clickable in the usual way.
        super.setOnClickListener(listener);

        mOnClickListener = listener;
    }

    public void setClipRect(int left, int top, int right, int bottom) {
        // Once set, the clip rect is never cleared, so edge insets from setCliping are ignored
        // from then on. The new clip is applied at the next draw.
        if (mClipRect == null) {
            mClipRect = new Rect();
        }

        mClipRect.set(left, top, right, bottom);
    }

    public float getAspectRatio() {
        return mAspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        // Read in onMeasure, so it takes effect at the next layout pass.
        mAspectRatio = aspectRatio;
    }

    @Deprecated
    public void setCliping(int left, int top, int right, int bottom) {
        // Each inset is measured in from its edge; all four at zero or below turn clipping off.
        mClipLeft = left;
        mClipTop = top;
        mClipRight = right;
        mClipBottom = bottom;
    }

    public void setScaleFitView(boolean enable) {
        // Read by initImageRect, so it applies from the next measure on.
        mScaleFitView = enable;
    }
}
