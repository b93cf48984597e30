/*
 * Re-exposes only the parent's Context-and-AttributeSet constructor, which is the form used when
 * inflating from layout XML.
 */
package com.welreren.content.business.dependencies.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 旋转的加载图标, 同 com.syvero.launcher.basic.dialog.MoveRoundView
 */
public class MoveRoundView extends com.syvero.launcher.basic.dialog.MoveRoundView {

    public MoveRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
