/*
 * Shows short toasts with the application context, so no activity is needed; every entry point
 * ends in the String overload.
 */
package com.syvero.customhomepage.util;

import android.text.TextUtils;
import android.widget.Toast;

/**
 * 首页模块的提示
 */
public class ToastUtil {

    public static void showTextViewPrompt(String msg) {
        // Null or empty text shows nothing, including a resource string that resolves to empty.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(AppContextUtils.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showTextViewPrompt(int resId) {
        showTextViewPrompt(AppContextUtils.getAppContext().getString(resId));
    }

    public static void showErrorToast(String msg) {
        showTextViewPrompt(msg);
    }
}
