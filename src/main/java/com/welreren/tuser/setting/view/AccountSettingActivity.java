/*
 * Account settings page whose content is a single TextView showing the account title string,
 * supplied to BaseTitleActivity through onCreateContentView.
 */
package com.welreren.tuser.setting.view;

import android.view.View;
import android.widget.TextView;

import com.welreren.tuser.R;
import com.welreren.tuser.common.base.view.BaseTitleActivity;

/**
 * 设置的子页面：显示标题
 */
public class AccountSettingActivity extends BaseTitleActivity {

    @Override
    public View onCreateContentView() {
        TextView title = new TextView(this);
        title.setText(R.string.setting_account);
        return title;
    }
}
