/*
 * A ListView that measures itself to the full height of all its rows, so its parent sizes it to
 * fit every item instead of letting it scroll.
 */
package com.welreren.content.business.dependencies.widgets.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 描述：底部弹框自定义ListView
 */

public class DialogNoScrollView extends ListView {

    public DialogNoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogNoScrollView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size within the bits MeasureSpec leaves for it, since
        // the top two bits hold the mode.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
