/*
 * ListView subclass that adds no behaviour. Its three constructors forward to ListView, so it can
 * be built in code or inflated from XML, with or without a style.
 */
package com.welreren.tuser.workbench.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 我的页的根列表：头部与各功能组
 */
public class DefinedListView extends ListView {

    public DefinedListView(Context context) {
        super(context);
    }

    public DefinedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefinedListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
