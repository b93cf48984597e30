/*
 * The single instance method shows a TCommonDialogView after its guards. A null context or bean
 * returns silently, and an Activity that is finishing gets no dialog. Non-Activity contexts skip
 * the second check.
 */
package com.welreren.toon.view.tdialog;

import android.app.Activity;
import android.content.Context;

import com.welreren.toon.view.bean.TCommonDialogBean;

/**
 * 弹出通用对话框
 */
public class TDialogUtils {

    /**
     * 直接弹出对话框，选择结果通过listener回调；页面已经关闭时不弹
     */
    public void createCommonDialogDir(Context context, TCommonDialogBean bean, TCommonDialogView.TDialogListener listener) {
        if (context == null || bean == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new TCommonDialogView(context, bean, listener).show();
    }
}
