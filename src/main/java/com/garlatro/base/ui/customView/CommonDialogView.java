package com.garlatro.base.ui.customView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;

/**
 * 有提示文字、取消和确定两个按钮的对话框
 */
public class CommonDialogView extends Dialog {

    public interface DialogViews_ask {
        void doOk();

        void doDismiss();

        void doCancel();
    }

    public final TextView confirm;
    public final TextView cancel;

    public CommonDialogView(Context context, boolean cancelable, String message, int titleRes, int iconRes, final DialogViews_ask listener) {
        super(context);
        setCancelable(cancelable);
        int padding = ScreenUtil.dp2px(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(ThemeConfigUtil.getColor("text_main_color"));
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        cancel = new TextView(context);
        confirm = new TextView(context);
        cancel.setPadding(padding, padding, padding, 0);
        confirm.setPadding(padding, padding, 0, 0);
        confirm.setTextColor(ThemeConfigUtil.getColor("button_MainColor"));
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(buttons);
        setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.doCancel();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.doOk();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.doDismiss();
            }
        });
    }
}
