/*
 * Confirmation dialog that shows a message with an OK button and an optional cancel button. The
 * constructor inflates the layout, looks up the buttons and sets their labels. It then wires click
 * listeners that first dismiss the dialog and then call the DialogViews_ask callback. Dismissal
 * goes through close(), which needs the context to be an Activity and does the work on that
 * activity's UI thread.
 */
package com.syvero.business.contact.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.skin.R;

public class DialogViewsTypeAsk extends Dialog {
    private TextView tv_title;
    private Button btn_ok;
    private Button btn_cancle;
    private Button btn_read;
    private TextView tv_title_exit;
    private Context context;
    private ImageView passwordDelete;
    public EditText et_myId;
    public EditText et_friendId;
    public EditText et_myGroup;

    public static EditText password;

    public EditText getPassword() {
        return password;
    }

    public DialogViews_ask mAction_ask;

    /**
     * When isshowcancle is false, the cancel button and both divider lines are hidden. The title
     * view is always hidden and the message view always shown.
     */
    public DialogViewsTypeAsk(Context context, boolean isshowcancle, DialogViews_ask action_ask, String ask, String ok, String cancel) {
        super(context, R.style.dialog_normal);
        this.context = context;
        setContentView(com.syvero.phoenix.R.layout.dialog_ask);
        this.mAction_ask = action_ask;
        TextView ask_text = (TextView) this.findViewById(com.syvero.phoenix.R.id.Tv_message_dialgask);
        TextView title_text = (TextView) this.findViewById(com.syvero.phoenix.R.id.Tv_title_dialgask);
        ask_text.setVisibility(View.VISIBLE);
        title_text.setVisibility(View.GONE);
        ask_text.setText(ask);
        // This must run before the labels are set, because btn_ok and btn_cancle stay null until
        // initentView_photo assigns them.
        initentView_photo();
        btn_ok.setText(ok);
        btn_cancle.setText(cancel);
        if (!isshowcancle) {
            btn_cancle.setVisibility(View.GONE);
            this.findViewById(cn.jzvd.R.id.line1).setVisibility(View.GONE);
            this.findViewById(com.syvero.forum.R.id.line2).setVisibility(View.GONE);
        }
        setDataAndListener();

    }

    private void initentView_photo() {
        tv_title = (TextView) this.findViewById(com.syvero.phoenix.R.id.Tv_title_dialgask);
        btn_ok = (Button) this.findViewById(com.syvero.phoenix.R.id.Btn_okdialog_dialogask);
        btn_cancle = (Button) this.findViewById(com.syvero.phoenix.R.id.Btn_cancledialog_dialogask);
        btn_read = (Button) this.findViewById(com.syvero.phoenix.R.id.Btn_mark_already_dialogask);
    }

    // 确定、取消回调
    public interface DialogViews_ask {
        void doOk();

        void doCancel();

    }

    private void setDataAndListener() {
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs. With a null mAction_ask,
                // pressing OK only dismisses.
                close();
                if (mAction_ask != null) {
                    mAction_ask.doOk();

                }

            }
        });

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (mAction_ask != null) {
                    mAction_ask.doCancel();
                }
            }
        });
    }

    /**
     * The context is cast to Activity, so any other context type throws ClassCastException.
     * Nothing is dismissed while the activity is finishing. runOnUiThread runs the dismiss at once
     * on the UI thread and posts it otherwise. isShowing stops a second dismiss.
     */
    public void close() {
        if (!((Activity) context).isFinishing()) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isShowing())
                        dismiss();
                }
            });
        }
    }
}
