/*
 * Footer view that inflates its layout into itself and lets the list owner attach the logout click
 * handler.
 */
package com.welreren.tuser.setting.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.welreren.tuser.R;

/**
 * 设置列表底部的“退出登录”
 */
public class PersonalCenterFooterView extends LinearLayout {

    public PersonalCenterFooterView(Context context) {
        super(context);
        inflate(context, R.layout.view_personal_center_footer, this);
    }

    public void setViewOnClickListener(View.OnClickListener listener) {
        // This throws NullPointerException if the inflated layout lacks rl_again_enter.
        findViewById(R.id.rl_again_enter).setOnClickListener(listener);
    }
}
