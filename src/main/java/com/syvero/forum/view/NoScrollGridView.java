/*
 * Makes a grid report the full height of all its rows instead of scrolling, by replacing the
 * height limit it is given before the grid measures itself.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public NoScrollGridView(Context context) {
        super(context);
    }

    /**
     * 重写该方法，达到使gridview高度适应的目的
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec, and with AT_MOST
        // the grid takes its whole content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
