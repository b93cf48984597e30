/*
 * Recolors an EditText cursor through reflection on framework internals. It reads TextView's
 * private mEditor object, then replaces that editor's mCursorDrawable field with a solid rectangle
 * in the requested color. Any failure, such as a missing field, is swallowed and the cursor keeps
 * its previous look.
 */
package com.welreren.content.business.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvero.tutils.ui.ScreenUtil;

import java.lang.reflect.Field;

public class CursorColorUtils {
    /**
     * 修改edittext的光标颜色
     * @param editText
     * @param color
     */
    public static void setCursorColor(EditText editText, @ColorInt int color) {
        try{
            Field fCursorDrawableRes = TextView.class.getDeclaredField("mEditor");
            fCursorDrawableRes.setAccessible(true);
            Object editor = fCursorDrawableRes.get(editText);

            GradientDrawable cursorDrawable = new GradientDrawable();
            cursorDrawable.setShape(GradientDrawable.RECTANGLE);
            cursorDrawable.setColor(color);
            cursorDrawable.setSize(ScreenUtil.dp2px(2.0F), FrameLayout.LayoutParams.MATCH_PARENT);

            // Both array slots share the one drawable, so each cursor the editor draws gets the
            // same color and 2dp width.
            Drawable[] mDrawables = {cursorDrawable,cursorDrawable};

            Field mCursorDrawable = findEditorCursorDrawable(editor.getClass());
            mCursorDrawable.setAccessible(true);
            mCursorDrawable.set(editor, mDrawables);

        }catch (Exception e){
        }
    }

    /**
     * Walks up the class hierarchy until it finds the class named android.widget.Editor, so a
     * subclass still works. Reaching the top returns null, which then fails at setAccessible, and
     * the caller swallows that failure.
     */
    private static Field findEditorCursorDrawable(Class<?> clazz)throws Exception{
        if(clazz == null){
            return null;
        }

        if(TextUtils.equals("android.widget.Editor",clazz.getCanonicalName())){
            return clazz.getDeclaredField("mCursorDrawable");
        }

        return findEditorCursorDrawable(clazz.getSuperclass());
    }
}
