/*
 * A dialog with an optional title, a content text, a confirm button and an optional cancel button,
 * reporting the outcome through DialogViews_ask. A button click marks the dismissal as handled,
 * closes the dialog, then calls doOk or doCancel. Any other dismissal, such as back, an outside
 * touch or a direct dismiss call, calls doDismiss instead. A button press therefore never also
 * fires doDismiss.
 */
package com.welreren.tuser.common.base.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welreren.tuser.R;

/**
 * 提示对话框：标题(可无)、内容、确定与取消(可只有确定)
 */
public class UserCommonDialogView extends Dialog {

    /**
     * Public so callers can set the button texts after construction, as UserDialogUtils does.
     */
    public TextView confirm;
    public TextView cancel;
    private final DialogViews_ask mActionAsk;
    /**
     * Set just before a button's own dismiss so the overridden dismiss skips doDismiss. It is
     * never reset, so later dismissals of the same instance also skip it.
     */
    private boolean isNoDismissCallBack;

    public UserCommonDialogView(Context context, boolean isTwoBtn, String title, CharSequence content, int confirmColor, int cancelColor, DialogViews_ask actionAsk) {
        super(context, R.style.dialog_normal);
        setContentView(R.layout.user_common_dialog);
        mActionAsk = actionAsk;
        TextView titleView = (TextView) findViewById(R.id.tv_dialog_title);
        TextView contentView = (TextView) findViewById(R.id.tv_dialog_content);
        confirm = (TextView) findViewById(R.id.tv_dialog_confirm);
        cancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        contentView.setText(content);
        // An empty or null title leaves the title view with its layout visibility.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        // A color of 0 means keep the layout's text color.
        if (confirmColor != 0) {
            confirm.setTextColor(confirmColor);
        }
        if (cancelColor != 0) {
            cancel.setTextColor(cancelColor);
        }
        // In one-button mode the cancel view is GONE, so it takes no space.
        cancel.setVisibility(isTwoBtn ? View.VISIBLE : View.GONE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before dismiss, because the dismiss override reads it.
                isNoDismissCallBack = true;
                dismiss();
                if (mActionAsk != null) {
                    mActionAsk.doOk();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNoDismissCallBack = true;
                dismiss();
                if (mActionAsk != null) {
                    mActionAsk.doCancel();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the window is closed. It is skipped when there is no callback or when a
        // button already reported the outcome.
        if (mActionAsk != null && !isNoDismissCallBack) {
            mActionAsk.doDismiss();
        }
    }

    /**
     * 对话框操作的回调
     */
    public interface DialogViews_ask {
        void doOk();

        void doCancel();

        void doDismiss();
    }
}
