/*
 * Dialog for agreement and privacy text with an optional title, a body and two buttons. Exactly
 * one of the text view and the WebView is made visible for the body. Each button closes the dialog
 * first and then notifies the listener.
 */
package com.welreren.tuser.login.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.welreren.tuser.R;
import com.welreren.tuser.common.listener.DialogClickBtnListener;

/**
 * 用户协议与隐私政策：content 为网页地址时载入网页，否则显示文字；左键不同意，右键同意
 */
public class RegisterProtocolDialog extends Dialog {

    public RegisterProtocolDialog(Context context, String title, String content, String leftText, String rightText,
                                  int leftColor, int rightColor, final DialogClickBtnListener listener) {
        super(context, R.style.dialog_normal);
        setContentView(R.layout.dialog_register_protocol);
        TextView titleView = (TextView) findViewById(R.id.tv_protocol_title);
        TextView contentView = (TextView) findViewById(R.id.tv_protocol_content);
        WebView webView = (WebView) findViewById(R.id.wv_protocol);
        TextView left = (TextView) findViewById(R.id.tv_protocol_left);
        TextView right = (TextView) findViewById(R.id.tv_protocol_right);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        if (content != null && content.contains("://")) {
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(content);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        }
        left.setText(leftText);
        // Colors are applied without a zero check, so 0 gives transparent text.
        left.setTextColor(leftColor);
        right.setText(rightText);
        right.setTextColor(rightColor);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs; with a null listener a tap only
                // closes it.
                dismiss();
                if (listener != null) {
                    listener.clickLeft();
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.clickRight();
                }
            }
        });
    }
}
