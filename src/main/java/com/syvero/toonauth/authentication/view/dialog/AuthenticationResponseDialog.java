/*
 * Two-button authentication prompt built on AuthDialogViews. Each button closes the dialog and
 * then calls its matching listener method. Whether an outside tap closes it is decided by the
 * caller, and a back press is governed separately through setCancelable.
 */
package com.syvero.toonauth.authentication.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

/**
 * 双按钮的认证提示：取消与确认
 */
public class AuthenticationResponseDialog extends Dialog {

    public interface OnDialogClickListener {
        void doOk();

        void doCancle();
    }

    /**
     * @param cancelOnTouchOutside 点框外是否关闭
     * @param okText               确认按钮的文字，空时为"确定"
     */
    public AuthenticationResponseDialog(Activity activity, boolean cancelOnTouchOutside, String title, CharSequence content,
                                        String okText, final OnDialogClickListener listener) {
        super(activity);
        // An empty or null title or content hides that view. The cancel label is fixed and only
        // the confirm label can be changed.
        AuthDialogViews views = new AuthDialogViews(activity, title, content, "取消",
                TextUtils.isEmpty(okText) ? "确定" : okText);
        views.ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so a callback that shows another
                // dialog does not stack it on this one.
                dismiss();
                if (listener != null) {
                    listener.doOk();
                }
            }
        });
        views.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.doCancle();
                }
            }
        });
        setContentView(views.root);
        // An outside tap only cancels; neither doOk nor doCancle is called for it.
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }
}
