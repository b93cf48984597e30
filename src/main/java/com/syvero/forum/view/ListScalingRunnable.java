/*
 * Springs a stretched header view back to its base height headerHeight. startAnimation takes the
 * header's current bottom divided by headerHeight as the starting scale and posts the runnable;
 * each run sets the height to headerHeight times a shrinking scale along an ease-out curve and
 * reposts through the list view until the scale reaches 1 or abortAnimation is called.
 */
package com.syvero.forum.view;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

/**
 * Runnable to make the top of a list scale.
 */
public class ListScalingRunnable implements Runnable {

    long mDuration;
    float mScale;
    long mStartTime;
    boolean mIsFinished = true;
    private View headerView;
    private int headerHeight;//上面变化的view的高度，单位为px
    private final Interpolator sInterpolator = new Interpolator() {
        //这里主要控制动画的曲线  根据x取y
        public float getInterpolation(float input) {
            float f = input - 1.0F;
            // Computes (x-1)^5+1: 0 at 0, 1 at 1, about 0.97 at 0.5, so most of the shrink happens
            // early.
            return f * (f * f * f * f) + 1.0F;
        }
    };
    private View mListView;

    ListScalingRunnable(View listView, View vHeadparent, int headerHeight) {
        mListView = listView;
        headerView = vHeadparent;
        this.headerHeight = headerHeight;
    }

    public void abortAnimation() {
        mIsFinished = true;
    }

    public boolean isFinished() {
        return mIsFinished;
    }//是否动画结束

    public void run() {
        // A header not stretched past its base height (scale at or below 1) needs no animation.
        if (!(mIsFinished) && mScale > 1) {
            //打开动画并且放大比例大于1
            float progress = ((float) (SystemClock.currentThreadTimeMillis() - mStartTime)) / mDuration;
            // Example: scale 1.5 at half progress gives 1.5 - 0.5 * 0.96875, about 1.016. Progress
            // past 1 makes the value drop below 1, which ends the loop.
            float currentScale = mScale - (mScale - 1) * sInterpolator.getInterpolation(progress);
            ViewGroup.LayoutParams localLayoutParams = headerView.getLayoutParams();
            if (currentScale > 1.0) {
                localLayoutParams.height = (int) (headerHeight * currentScale);
                headerView.setLayoutParams(localLayoutParams);
                mListView.post(this);
                return;
            }
            mIsFinished = true;
        }
    }

    public void startAnimation(long duration) {
        mStartTime = SystemClock.currentThreadTimeMillis();
        mDuration = duration;
        // The bottom stands in for the current height, so a bottom of 600 over a base of 400
        // starts at scale 1.5.
        mScale = ((float) headerView.getBottom()) / headerHeight;//比例就是bottom的位置除以headHeight。
        mIsFinished = false;
        headerView.post(this);
    }
}
