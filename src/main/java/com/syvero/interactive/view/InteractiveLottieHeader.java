/*
 * Pull-to-refresh header that inflates its layout into itself and keeps the Lottie animation view
 * from it. It offers chainable setters for the animation file, repeat mode and repeat count. The
 * five PtrUIHandler callbacks have empty bodies, so pulling, refreshing or resetting does not
 * drive the animation; it plays only when playAnimation is called.
 */
package com.syvero.interactive.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.syvero.topline.R;
import com.syvero.topline.widget.ptr.PtrFrameLayout;
import com.syvero.topline.widget.ptr.PtrUIHandler;
import com.syvero.topline.widget.ptr.indicator.PtrIndicator;

public class InteractiveLottieHeader extends RelativeLayout implements PtrUIHandler {
    /**
     * Set once in initView. Every setter and playAnimation dereference it, so the inflated layout
     * must contain a LottieAnimationView with id loading.
     */
    private LottieAnimationView mLoading;

    public InteractiveLottieHeader(Context context) {
        this(context, null);
    }

    public InteractiveLottieHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here, so initView runs on every construction path.
     */
    public InteractiveLottieHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // With this as root, the inflated layout is attached to the header and the header itself
        // is returned, so the lookup below searches the header's own children.
        View view = inflater.inflate(R.layout.interactive_pull_refresh_loading, this);

        mLoading = (LottieAnimationView) view.findViewById(R.id.loading);
    }

    /**
     * Each setter returns this so calls can be chained, for example
     * setAnimationJson(name).setRepeatCount(count).
     */
    public InteractiveLottieHeader setAnimationJson(String jsonName) {
        mLoading.setAnimation(jsonName);
        return this;
    }

    public InteractiveLottieHeader setRepeatMode(int repeatMode) {
        mLoading.setRepeatMode(repeatMode);
        return this;
    }

    public InteractiveLottieHeader setRepeatCount(int repeatCount) {
        mLoading.setRepeatCount(repeatCount);
        return this;
    }

    /**
     * Empty hook: the animation ignores pull position and refresh state here and in the other
     * callbacks below.
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame, boolean isHeader) {
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
    }

    public void playAnimation() {
        mLoading.playAnimation();
    }
}
