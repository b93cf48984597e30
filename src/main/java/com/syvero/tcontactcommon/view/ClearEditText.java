/*
 * Forwards each of the three standard view constructors to the forum module's ClearEditText, so
 * the widget can be used under this package name in code or layouts.
 */
package com.syvero.tcontactcommon.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带清除按钮的输入框，同 com.syvero.forum.widget.ClearEditText
 */
public class ClearEditText extends com.syvero.forum.widget.ClearEditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
