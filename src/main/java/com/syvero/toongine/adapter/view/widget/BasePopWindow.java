/*
 * Re-exports the forum BasePopWindow under this package; it adds nothing but the Activity
 * constructor.
 */
package com.syvero.toongine.adapter.view.widget;

import android.app.Activity;

/**
 * 弹窗基类，可调暗背后的页面，同 com.syvero.forum.widget.BasePopWindow
 */
public abstract class BasePopWindow extends com.syvero.forum.widget.BasePopWindow {

    protected BasePopWindow(Activity context) {
        super(context);
    }
}
