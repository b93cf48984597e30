/*
 * Builds one-button authentication notices through its Builder. build() falls back to the
 * daily-limit wording when no title is given, and to a default button label when no button text is
 * given. It also passes null content and null cancel text to AuthDialogViews, so only the title
 * and the confirm button appear. Pressing the button closes the dialog and then calls the
 * listener.
 */
package com.syvero.toonauth.authentication.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

/**
 * 单按钮的认证提示
 */
public class AuthErrorDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.build().
     */
    private AuthErrorDialog(Context context) {
        super(context);
    }

    public interface OnDialogClickListener {
        void doOk();
    }

    public static class Builder {
        private Context context;
        private String titleStr;
        private String btnStr;
        /**
         * Zero, the default, keeps the 17 dip title size set by AuthDialogViews; only positive
         * values override it.
         */
        private int titleTextSizeForDip;
        private boolean bankAuth;
        private OnDialogClickListener listener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTitleStr(String titleStr) {
            this.titleStr = titleStr;
            return this;
        }

        public Builder setBtnStr(String btnStr) {
            this.btnStr = btnStr;
            return this;
        }

        public Builder setTitleTextSizeForDip(int size) {
            this.titleTextSizeForDip = size;
            return this;
        }

        /**
         * 没有标题时的提示：银行卡认证或身份认证的次数已用完
         */
        public Builder setBankAuth(boolean bankAuth) {
            this.bankAuth = bankAuth;
            return this;
        }

        public Builder setOnClickListener(OnDialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        public AuthErrorDialog build() {
            // setContext must be called first, because the dialog and its views are built from
            // that context.
            final AuthErrorDialog dialog = new AuthErrorDialog(context);
            // With a title set, bankAuth is ignored. Without one, true selects the bank card limit
            // message and false the general limit message.
            String title = !TextUtils.isEmpty(titleStr) ? titleStr
                    : (bankAuth ? "今日银行卡认证次数已用完，请明天再试" : "今日认证次数已用完，请明天再试");
            AuthDialogViews views = new AuthDialogViews(context, title, null, null,
                    TextUtils.isEmpty(btnStr) ? "我知道了" : btnStr);
            if (titleTextSizeForDip > 0) {
                views.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleTextSizeForDip);
            }
            views.ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so a listener that opens
                    // another dialog does not stack it on this one.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.doOk();
                    }
                }
            });
            dialog.setContentView(views.root);
            return dialog;
        }
    }
}
