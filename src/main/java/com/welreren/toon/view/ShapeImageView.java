/*
 * Adds only the three standard view constructors, each handing its arguments straight to the
 * parent. It can therefore be used from layouts under this package name with the parent's drawing
 * unchanged.
 */
package com.welreren.toon.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可切换形状（圆形、圆角等）的图片控件，同 com.syvero.transportation.common.ui.view.ShapeImageView
 */
public class ShapeImageView extends com.syvero.transportation.common.ui.view.ShapeImageView {

    public ShapeImageView(Context context) {
        super(context);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
