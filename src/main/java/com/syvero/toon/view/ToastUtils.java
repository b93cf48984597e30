/*
 * Static helper that passes the text unchanged to ToastUtil.showTextViewPrompt.
 */
package com.syvero.toon.view;

import com.syvero.tutils.ui.ToastUtil;

public class ToastUtils {

    public static void showTextToast(String text) {
        ToastUtil.showTextViewPrompt(text);
    }
}
