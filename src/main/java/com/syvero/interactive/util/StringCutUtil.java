/*
 * Measures with the view's own paint so the cut matches how the text is rendered.
 */
package com.syvero.interactive.util;

import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * 按显示宽度截断文字: 超出指定行数时末尾以"..."结束
 */
public class StringCutUtil {

    public static String getNewListString(int lines, int width, TextView textView, String text) {
        if (TextUtils.isEmpty(text) || width <= 0) {
            return text == null ? "" : text;
        }
        TextPaint paint = textView.getPaint();
        // The budget treats all lines as one run: width 300 and 2 lines give 600 px, and the loop
        // drops trailing characters until prefix plus "..." fits, down to just "..." when nothing
        // fits.
        float max = width * (float) lines;
        if (paint.measureText(text) <= max) {
            return text;
        }
        float ellipsis = paint.measureText("...");
        int end = text.length();
        while (end > 0 && paint.measureText(text, 0, end) + ellipsis > max) {
            end--;
        }
        return text.substring(0, end) + "...";
    }
}
