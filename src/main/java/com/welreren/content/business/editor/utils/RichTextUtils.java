/*
 * Static helpers that read an EditText's line count and cursor position and turn the cursor's line
 * into a pixel offset; a null EditText yields 0 or -1 instead of an exception.
 */
package com.welreren.content.business.editor.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * Description:编辑器，分享的输入框富文本的工具类
 */
public class RichTextUtils {
    /**
     * 获取输入框的文字行数
     *
     * @return 返回输入框文字行数
     */
    public static int getEdtLines(EditText edt) {
        // The count comes from getLayout(), so the EditText must already have been laid out.
        return edt != null ? edt.getLayout().getLineCount() : 0;
    }

    /**
     * 获取光标的位置
     */
    public static int getSelectionStartIndex(EditText edt) {
        if (edt == null) {
            return -1;
        }
        // Selection.getSelectionStart returns -1 when the text has no selection, which callers
        // treat as "no cursor".
        return Selection.getSelectionStart(edt.getText());
    }

    /**
     * 获取当前光标所在的行
     *
     * @return 光标所在的行号
     */
    public static int getCurrentCursorLine(EditText edt, int selectionStartIndex) {
        if (edt == null || TextUtils.isEmpty(edt.getText())) {
            return -1;
        }
        Layout layout = edt.getLayout();
        int line = -1;
        // A -1 start index passes straight through as line -1 and is not looked up in the layout.
        if (selectionStartIndex != -1) {
            line = layout.getLineForOffset(selectionStartIndex);
        }
        return line;
    }

    /**
     * 计算当前光标在当前剩余高度
     *
     * @param selectionStartIndex 当前光标所在位置
     * @return 当前光标在输入框中的剩余高度
     */
    public static int getCurrentCursorSurplusHeight(EditText edt, int selectionStartIndex) {
        if (edt == null) {
            return 0;
        }
        int line = getCurrentCursorLine(edt, selectionStartIndex);
        if (line == -1) {
            return 0;
        }
        int lineHeight = edt.getLineHeight();
        int lineDistance = lineHeight * line;
        return lineDistance;
    }
}
