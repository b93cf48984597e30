/*
 * Styling helpers for text views: tinting an EditText's cursor by reaching private TextView and
 * editor fields through reflection, and setting font size and colour only when given a usable
 * value.
 */
package com.syvero.forum.content.lib.content.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

public class CustomizationUtils {
    /**
     * 设置输入框光标颜色
     */
    public static void setCursorDrawableColor(EditText mEditText, int mCursorColor) {
        // Reads the cursor's drawable resource id from TextView's private mCursorDrawableRes
        // field, then the private mEditor object, and replaces that editor's mCursorDrawable array
        // with two tinted drawables. If any of these fields is absent or inaccessible, the
        // Throwable is printed and the cursor keeps its old look.
        try {
            Field mCursor = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursor.setAccessible(true);
            int mTextCursorDrawable = mCursor.getInt(mEditText);
            Field mEditor = TextView.class.getDeclaredField("mEditor");
            mEditor.setAccessible(true);
            Object editor = mEditor.get(mEditText);
            Field mCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            mCursorDrawable.setAccessible(true);
            Drawable[] drawables = new Drawable[2];
            drawables[0] = mEditText.getContext().getResources().getDrawable(mTextCursorDrawable);
            drawables[1] = mEditText.getContext().getResources().getDrawable(mTextCursorDrawable);
            // SRC_IN keeps each drawable's shape and alpha but paints it entirely in mCursorColor.
            drawables[0].setColorFilter(mCursorColor, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(mCursorColor, PorterDuff.Mode.SRC_IN);
            mCursorDrawable.set(editor, drawables);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void customizationFontSize(TextView textView, float fontSize) {
        // Size is applied in sp; a null view or a size of zero or less is ignored.
        if (textView != null && fontSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        }
    }

    public static void customizationFontColor(TextView textView, int body_text_color) {
        // A colour of 0, which is fully transparent black, counts as no colour and leaves the
        // current text colour in place.
        if (textView != null && body_text_color != 0) {
            textView.setTextColor(body_text_color);
        }
    }

    public static void customizationViewStyle(View textView, String Alignment, float line_height,
                                              String fontWeight, int maxLines,
                                              String Alignment_preview,
                                              float line_height_preview, String fontWeight_preview,
                                              int maxLines_preview
    ) {
        if (textView == null) {
            return;
        }


    }

}
