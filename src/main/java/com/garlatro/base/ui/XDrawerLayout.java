package com.garlatro.base.ui;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * 会话页的侧滑菜单
 */
public class XDrawerLayout extends DrawerLayout {

    public XDrawerLayout(Context context) {
        super(context);
    }

    public XDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
