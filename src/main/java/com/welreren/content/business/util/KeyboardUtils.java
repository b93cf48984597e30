/*
 * Static helpers for showing, hiding and suppressing the soft keyboard and for focus and cursor
 * handling on EditText views, all through InputMethodManager and View focus calls. Each helper
 * stands alone; setEdtFocus repeats the focus steps of openSoftKeyboard without asking for the
 * keyboard.
 */
package com.welreren.content.business.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Method;

public class KeyboardUtils {
    /**
     * @param v editText
     * @description 打开键盘
     */
    public static void openSoftKeyboard(EditText v) {
        if (v == null) return;
        // showSoftInput acts on the focused view, so the view is made focusable in touch mode and
        // given focus first.
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.requestFocusFromTouch();
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
    }

    /**
     * @param context
     * @description 隐藏键盘
     */
    public static void hideSoftKeyboard(Context context) {
        // The context must be an Activity, since it is cast without a check; with no focused view
        // there is nothing to hide.
        if ((context == null) || ((Activity) context).getCurrentFocus() == null)
            return;
        View v = ((Activity) context).getCurrentFocus();

        if (v == null) {
            return;
        }
        IBinder windowToken = v.getWindowToken();
        // A detached view has no window token, and then the keyboard is left as it is.
        if (windowToken != null) {
            if (v instanceof EditText) {
                // Clearing focus first leaves the EditText without an active cursor once the
                // keyboard is hidden.
                v.clearFocus();
            }
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * @param v 点击时候不弹出键盘editText
     */
    public static void setEditNoKeyboard(EditText v) {
        if (v == null) return;
        // On API 10 and below the input type is set to TYPE_NULL; later versions call
        // setShowSoftInputOnFocus(false) by reflection, and if that throws the stack trace is
        // printed and the view is left unchanged.
        if (Build.VERSION.SDK_INT <= 10) {
            v.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(v, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * @param editText editText
     * @return 光标所在的位置
     * @description 获得EditText光标所在的位置
     */
    public static int getSelectionStartIndex(EditText editText) {
        if (editText == null) return -1;
        Editable editable = editText.getText();
        // Returns -1 for a null view; Selection.getSelectionStart also gives -1 when the text has
        // no cursor.
        return Selection.getSelectionStart(editable);
    }

    /**
     * Unlike the other helpers, a null view throws here.
     */
    public static void setEdtFocus(EditText v) {
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.requestFocusFromTouch();
    }
}
