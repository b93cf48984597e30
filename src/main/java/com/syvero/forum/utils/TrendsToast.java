/*
 * Shows a success toast by passing the message straight to ToastUtil.showOkToast.
 */
package com.syvero.forum.utils;

import com.syvero.tutils.ui.ToastUtil;

public class TrendsToast {

    /**
     * 成功提示
     */
    public static void showSuccess(String msg) {
        ToastUtil.showOkToast(msg);
    }
}
