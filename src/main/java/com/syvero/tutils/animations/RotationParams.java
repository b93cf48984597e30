/*
 * Mutable settings for AnimationForViewUtil.rotationAsy; the view is fixed at construction and the
 * other values are set before that call.
 */
package com.syvero.tutils.animations;

import android.view.View;

/**
 * 旋转动画参数
 */
public class RotationParams {

    private final View mView;
    private float mStartDegrees;
    /**
     * Defaults give one full turn, 0 to 360 degrees, in 1000 ms, played once because the repeat
     * count starts at 0.
     */
    private float mEndDegrees = 360;
    private long mDuration = 1000;
    private int mRepeatCount;

    public RotationParams(View view) {
        mView = view;
    }

    public View getView() {
        return mView;
    }

    public float getStartDegrees() {
        return mStartDegrees;
    }

    public void setStartDegrees(float startDegrees) {
        mStartDegrees = startDegrees;
    }

    public float getEndDegrees() {
        return mEndDegrees;
    }

    public void setEndDegrees(float endDegrees) {
        mEndDegrees = endDegrees;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public int getRepeatCount() {
        return mRepeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        mRepeatCount = repeatCount;
    }
}
