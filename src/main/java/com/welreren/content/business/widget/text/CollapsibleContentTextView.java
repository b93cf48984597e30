/*
 * A LinearLayout whose three constructors pass straight to the superclass; it adds no behaviour of
 * its own.
 */
package com.welreren.content.business.widget.text;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 可展开收起的内容
 */
public class CollapsibleContentTextView extends LinearLayout {

    public CollapsibleContentTextView(Context context) {
        super(context);
    }

    public CollapsibleContentTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsibleContentTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
