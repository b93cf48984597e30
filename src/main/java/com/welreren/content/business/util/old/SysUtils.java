/*
 * Adds soft-keyboard helpers to the inherited system utilities. Both find the Activity behind a
 * possibly wrapped Context and act on its currently focused view.
 */
package com.welreren.content.business.util.old;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welreren.content.business.util.CommonUtil;

/**
 * 系统工具, 同 com.syvero.toon.common.utils.SysUtils, 另有软键盘的显示隐藏
 */
public class SysUtils extends com.syvero.toon.common.utils.SysUtils {

    public static void dismissKeyBoard(Context context) {
        // A Context with no Activity behind it, such as the application context, makes this a
        // no-op.
        Activity activity = CommonUtil.getActivity(context);
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to hide the keyboard against, so nothing
        // happens.
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showKeyBoard(Context context) {
        Activity activity = CommonUtil.getActivity(context);
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && focus != null) {
            // SHOW_IMPLICIT marks the request as not explicitly made by the user.
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
