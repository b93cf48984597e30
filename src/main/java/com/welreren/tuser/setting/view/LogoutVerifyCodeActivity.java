/*
 * Logout verification page whose content is one title TextView. It also holds sLogoutTime, a
 * process-wide static that reads 0 until some caller assigns it.
 */
package com.welreren.tuser.setting.view;

import android.view.View;
import android.widget.TextView;

import com.welreren.tuser.R;
import com.welreren.tuser.common.base.view.BaseTitleActivity;

/**
 * 注销账号前的验证
 */
public class LogoutVerifyCodeActivity extends BaseTitleActivity {

    /**
     * 最近一次注销账号的时间，之后一秒内不再提示被踢下线
     */
    public static long sLogoutTime;

    @Override
    public View onCreateContentView() {
        TextView title = new TextView(this);
        title.setText(R.string.setting_logout_account);
        return title;
    }
}
