/*
 * Animates a view's layout width over 300 ms, either up to a remembered full width or down to 0.
 * animHeightToView measures the full width once and starts a ValueAnimator that writes each value
 * into the layout params. The animator's start and end callbacks flip mFinished, which isFinished
 * reports.
 */
package com.syvero.customhomepage.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 展开(type 1)或收起(type 2)View的宽度的动画
 */
public class AnimatorUtil {

    private static final long DURATION = 300;

    private final View mView;
    /**
     * Captured on the first call and reused, so a later collapse to 0 does not overwrite it; it is
     * measured again only while it is not positive.
     */
    private int mFullWidth;
    private boolean mFinished = true;

    public AnimatorUtil(Context context, View view) {
        mView = view;
    }

    public void animHeightToView(final int type, final AnimStatusListener listener) {
        if (mFullWidth <= 0) {
            // Falls back to the layout width when the view is not yet measured. That width can be
            // a negative constant such as MATCH_PARENT, which is clamped to 0 below.
            mFullWidth = mView.getWidth() > 0 ? mView.getWidth() : mView.getLayoutParams().width;
        }
        // A hidden view starts from 0, so expanding a GONE view grows it from nothing. Any type
        // other than 1 collapses the view.
        int from = mView.getVisibility() == View.VISIBLE ? mView.getWidth() : 0;
        int to = type == 1 ? Math.max(mFullWidth, 0) : 0;
        // The view is shown before starting so the change is drawn; a collapse hides it again only
        // when the animation ends.
        mView.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = mView.getLayoutParams();
                params.width = (Integer) animation.getAnimatedValue();
                mView.setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mFinished = false;
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mFinished = true;
                if (type != 1) {
                    mView.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onFinished();
                }
            }
        });
        animator.start();
    }

    public boolean isFinished() {
        return mFinished;
    }

    public interface AnimStatusListener {
        void onStart();

        void onFinished();
    }
}
