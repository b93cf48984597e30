package com.garlatro.base.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 名片页的列表, 第一项为头部
 */
public class ZoomListView extends ListView {

    public ZoomListView(Context context) {
        super(context);
    }

    public ZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
