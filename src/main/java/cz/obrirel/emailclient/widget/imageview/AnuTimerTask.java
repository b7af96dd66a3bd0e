package cz.obrirel.emailclient.widget.imageview;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread: {@link #onTick(long)} every interval with the time left, then
 * {@link #onFinish()} once the duration has passed. {@link #stop()} ends it without onFinish.
 */
public abstract class AnuTimerTask {

    private final long mDuration;
    private final long mInterval;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mEndTime;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            long left = mEndTime - SystemClock.uptimeMillis();
            if (left <= 0) {
                mRunning = false;
                onFinish();
            } else {
                onTick(left);
                mHandler.postDelayed(this, mInterval);
            }
        }
    };

    public AnuTimerTask(long duration, long interval) {
        mDuration = duration;
        mInterval = interval;
    }

    public void start() {
        mEndTime = SystemClock.uptimeMillis() + mDuration;
        mRunning = true;
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    public abstract void onTick(long leftTime);

    public abstract void onFinish();
}
