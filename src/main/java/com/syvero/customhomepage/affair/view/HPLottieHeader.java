/*
 * Refresh header that inflates hp_pull_refresh_loading into itself and is set as the header of the
 * affair page's pull frame. Every constructor chains to the three-argument one, which does the
 * inflation. It implements PtrUIHandler, but every callback body is empty, so refresh states and
 * pull distance never change it.
 */
package com.syvero.customhomepage.affair.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.syvero.customhomepage.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class HPLottieHeader extends RelativeLayout implements PtrUIHandler {


    public HPLottieHeader(Context context) {
        this(context,null);
    }

    public HPLottieHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HPLottieHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.hp_pull_refresh_loading, this);
    }

    /**
     * Empty, like the other callbacks: reset, prepare, begin, complete and position changes reach
     * this header without effect.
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
    public void onUIRefreshComplete(PtrFrameLayout frame) {

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }
}
