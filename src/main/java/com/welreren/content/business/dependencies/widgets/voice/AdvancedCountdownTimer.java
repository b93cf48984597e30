/*
 * Countdown driven by a Handler on the main looper that reposts a single Runnable. Each tick
 * recomputes the remaining time from an absolute elapsedRealtime deadline, so handler delays do
 * not accumulate. pause saves the remaining time, and resume sets a new deadline from it. start
 * always restarts from the full duration, even after cancel, while pause and resume are ignored
 * once cancelled.
 */
package com.welreren.content.business.dependencies.widgets.voice;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 可暂停、继续的倒计时, 在主线程每interval毫秒回调onTick, 结束回调onFinish
 */
public abstract class AdvancedCountdownTimer {

    private final long mMillisInFuture;

    private final int mCountdownInterval;

    private long mRemainTime;

    private long mStopTimeInFuture;

    private boolean mPaused;

    private boolean mCancelled;

    /**
     * Bound to the main looper, so onTick and onFinish run on the main thread whichever thread
     * builds the timer.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mPaused || mCancelled) {
                return;
            }
            mRemainTime = mStopTimeInFuture - SystemClock.elapsedRealtime();
            if (mRemainTime <= 0) {
                mRemainTime = 0;
                onFinish();
                return;
            }
            onTick(mRemainTime, mCountdownInterval);
            // Example: 3000 ms with a 1000 ms interval ticks at about 0, 1000 and 2000 ms, with
            // 3000, 2000 and 1000 remaining, then finishes near 3000 ms. The min stops the last
            // delay from overshooting the deadline.
            mHandler.postDelayed(this, Math.min(mCountdownInterval, mRemainTime));
        }
    };

    public AdvancedCountdownTimer(long millisInFuture, int countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
        mRemainTime = millisInFuture;
    }

    public final void start() {
        mHandler.removeCallbacks(mTick);
        mCancelled = false;
        mPaused = false;
        mRemainTime = mMillisInFuture;
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.post(mTick);
    }

    public final void cancel() {
        // cancel never calls onFinish.
        mCancelled = true;
        mHandler.removeCallbacks(mTick);
    }

    public void pause() {
        if (mPaused || mCancelled) {
            return;
        }
        mPaused = true;
        mHandler.removeCallbacks(mTick);
        // Clamped to 0 if the deadline has already passed. Resuming with 0 left posts a tick that
        // finishes at once.
        mRemainTime = Math.max(0, mStopTimeInFuture - SystemClock.elapsedRealtime());
    }

    public void resume() {
        if (!mPaused || mCancelled) {
            return;
        }
        mPaused = false;
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mRemainTime;
        mHandler.post(mTick);
    }

    /**
     * 剩余的毫秒数
     */
    public long getmRemainTime() {
        return mRemainTime;
    }

    public abstract void onTick(long millisUntilFinished, int countDownInterval);

    public abstract void onFinish();
}
