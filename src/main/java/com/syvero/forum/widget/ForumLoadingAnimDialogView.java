/*
 * Loading indicator that inflates a layout holding one image and spins it in place.
 * showPullDowning starts an endless counter-clockwise turn of 359 degrees per 1.5 s, and uses
 * isLoading so repeat calls do not restart it. showPullDowned starts an endless clockwise turn
 * every 666 ms, with no such check. dismissPullDown stops and hides the image and clears the flag.
 * Each direction has one RotateAnimation, built on first use and reconfigured on later calls.
 */
package com.syvero.forum.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.forum.R;

public class ForumLoadingAnimDialogView extends LinearLayout{

    private RotateAnimation rotateAnimationNi;
    private RotateAnimation rotateAnimationShun;
    private ImageView loadImageView;
    //默认false 做防抖作用
    private boolean isLoading = false;
    private Context mContext;

    public ForumLoadingAnimDialogView(Context context) {
        super(context, null);
        this.mContext = context;
        initTestLoadingView();
    }

    public ForumLoadingAnimDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initTestLoadingView();
    }

    public ForumLoadingAnimDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        this.mContext = context;
        initTestLoadingView();
    }

    private void initTestLoadingView(){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Passing this as root attaches the layout to this view, so the returned view is this view
        // itself.
        View view = inflater.inflate(R.layout.dialog_forum_loading_anmi_view, this);
        loadImageView = (ImageView) view.findViewById(R.id.iv_loading);
    }

    /**
     * 顺时针
     */
    private RotateAnimation showLoadingViewClockwise(float angle,int repeatCount,long DurationMillis, Interpolator interpolator, Animation.AnimationListener animationListener) {
        // The animation is built once, so angle takes effect only on the first call; later calls
        // reuse the first angle.
        if (rotateAnimationShun == null) {
            // Pivots at half the width and half the height of the image, i.e. its centre.
            rotateAnimationShun = new RotateAnimation(0f, angle, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        }
        rotateAnimationShun.setInterpolator(interpolator);
        // A repeat count of -1 is Animation.INFINITE.
        rotateAnimationShun.setRepeatCount(repeatCount);
        // fillAfter keeps the last rotation applied after the animation stops.
        rotateAnimationShun.setFillAfter(true);
        rotateAnimationShun.setDuration(DurationMillis);
        rotateAnimationShun.setAnimationListener(animationListener);
        return rotateAnimationShun;
    }


    private RotateAnimation showLoadingView(float angle, long DurationMillis, Interpolator interpolator) {
        if (rotateAnimationNi == null) {
            rotateAnimationNi = new RotateAnimation(0f, angle, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        }
        rotateAnimationNi.setInterpolator(interpolator);
        rotateAnimationNi.setRepeatCount(-1);
        rotateAnimationNi.setFillAfter(true);
        rotateAnimationNi.setDuration(DurationMillis);
        // Each call installs a fresh listener, replacing the previous one.
        rotateAnimationNi.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                isLoading = false;
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return rotateAnimationNi;
    }

    public void showPullDowning() {
        if (!isLoading) {
            loadImageView.setVisibility(VISIBLE);
            // A negative angle turns counter-clockwise.
            Animation loadAnimation = showLoadingView(-359f, 1500l, new LinearInterpolator());
            loadImageView.startAnimation(loadAnimation);
            isLoading = true;

        }
    }

    public void showPullDowned() {
        loadImageView.setVisibility(VISIBLE);
        // startAnimation replaces whatever is running on the image, and isLoading is not set here,
        // so a later showPullDowning can start its own spin.
        Animation loadAnimation = showLoadingViewClockwise(359f, -1, 666l, new LinearInterpolator(), new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isLoading = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        loadImageView.startAnimation(loadAnimation);
    }

    public void dismissPullDown() {
        loadImageView.clearAnimation();
        loadImageView.setVisibility(GONE);
        isLoading = false;

    }


    class MyHandler extends  Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message this handler receives stops the spin, whatever its what value.
            dismissPullDown();
        }
    }
}
