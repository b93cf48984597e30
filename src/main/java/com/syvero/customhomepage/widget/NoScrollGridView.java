/*
 * Re-exposes the forum module's NoScrollGridView under this package's name, adding only the two
 * standard view constructors.
 */
package com.syvero.customhomepage.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 高度随内容撑开的GridView，与论坛模块的NoScrollGridView相同
 */
public class NoScrollGridView extends com.syvero.forum.view.NoScrollGridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
