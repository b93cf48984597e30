/*
 * Keyboard view for ID-number entry that adds nothing to KeyboardView; it keeps only the
 * two-argument constructor that layout inflation calls.
 */
package com.syvero.toonauth.authentication.view.widget;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * 身份证号输入用的键盘视图
 */
public class MyKeyboardView extends KeyboardView {

    public MyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
