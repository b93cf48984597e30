/*
 * Gives an EditText cursor a solid color.
 */
package com.syvero.toonauth.authentication.utils;

import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;

import com.syvero.tutils.ui.ScreenUtil;

/**
 * 控件样式
 */
public class CSTViewUtils {

    /**
     * 光标改为指定颜色
     */
    public static void setCursorColor(EditText editText, int color) {
        GradientDrawable cursor = new GradientDrawable();
        cursor.setColor(color);
        // The cursor is 2dp wide; a height of 0 gives the drawable no fixed height.
        cursor.setSize(ScreenUtil.dp2px(2), 0);
        // setTextCursorDrawable needs API 29 or higher.
        editText.setTextCursorDrawable(cursor);
    }
}
