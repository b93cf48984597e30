/*
 * A ListView subclass that adds no behaviour of its own; both constructors only pass their
 * arguments to NoScrollListView.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放在滚动容器中、展开全部行的 ListView
 */
public class MyListView extends NoScrollListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
