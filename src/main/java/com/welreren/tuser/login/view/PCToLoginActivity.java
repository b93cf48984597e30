package com.welreren.tuser.login.view;

import android.view.View;
import android.widget.TextView;

import com.welreren.tuser.R;
import com.welreren.tuser.common.base.view.BaseTitleActivity;

/**
 * PC 扫码登录的确认页，extra "key" 为二维码 key
 */
public class PCToLoginActivity extends BaseTitleActivity {

    @Override
    public View onCreateContentView() {
        TextView title = new TextView(this);
        title.setText(R.string.pc_to_login);
        return title;
    }
}
