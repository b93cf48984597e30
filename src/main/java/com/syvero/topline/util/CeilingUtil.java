/*
 * Keeps a target view and a pixel height read from a dimension resource, and takes
 * NestedScrollView scroll callbacks; the scroll handler reads the view's top offset.
 */
package com.syvero.topline.util;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.syvero.topline.R;

/**
 * 顶部View吸顶监听
 */
public class CeilingUtil {
    private Context context;
    private View ceilingView;
    private int mHeight;


    /**
     * @param context
     * @param ceilingView 吸顶具体view
     */
    public CeilingUtil(Context context, View ceilingView) {
        this.ceilingView = ceilingView;
        this.context = context;
        // getDimensionPixelOffset truncates the scaled dimension to whole pixels.
        this.mHeight = context.getResources().getDimensionPixelOffset(R.dimen.dimen_67);

    }



    public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        ceilingView.getTop();
    }
}
