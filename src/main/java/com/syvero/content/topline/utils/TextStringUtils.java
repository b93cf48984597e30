/*
 * Wraps a summary string into lines by measuring each character with the TextView's paint and
 * starting a new line when the running width would pass the usable width.
 */
package com.syvero.content.topline.utils;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.welreren.content.business.util.ScreenUtils;

public class TextStringUtils {
    private static final int TEXT_SIZE_RIGHT_REGION_MARGIN = 30;

    /**
     * 给焦点新闻摘要文本自动换行
     *
     * @param hostWidth 容纳控件的宽
     * @param textView  代表摘要文本的控件
     * @param content   摘要文本
     */
    public static String autoSplitText(int hostWidth, TextView textView, String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        final Paint tvPaint = textView.getPaint();
        // The usable width is the host width minus the horizontal padding and a 30 dp right
        // margin.
        float width = hostWidth - textView.getPaddingLeft() - textView.getPaddingRight() - ScreenUtils.dp2px(TEXT_SIZE_RIGHT_REGION_MARGIN);

        // Existing line breaks are removed, so only the measured wrapping decides where lines end.
        final char[] chars = content.replaceAll("\r", "").replaceAll("\n", "").toCharArray();
        final StringBuilder sb = new StringBuilder();
        float currentSize = 0;
        for (int i = 0; i < chars.length; i++) {
            float charWidth = tvPaint.measureText(String.valueOf(chars[i]));
            currentSize += charWidth;
            // A character that fits, or that is the first on its line even when too wide, is
            // appended; otherwise a newline is added, i-- measures the same character again and
            // the width count restarts.
            if (currentSize <= width || currentSize == charWidth) {
                sb.append(chars[i]);
            } else {
                sb.append("\n");
                i--;
                currentSize = 0;
            }
        }
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '\n') {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
}
