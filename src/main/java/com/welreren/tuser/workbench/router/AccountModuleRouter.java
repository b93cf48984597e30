/*
 * Starts the account settings activity from the application context, so the caller does not need
 * to supply an Activity.
 */
package com.welreren.tuser.workbench.router;

import android.content.Context;
import android.content.Intent;

import com.syvero.tutils.TAppManager;
import com.welreren.tuser.setting.view.AccountSettingActivity;

/**
 * 描述 ：与账号有关的页面
 */
public class AccountModuleRouter {

    /**
     * 打开账号管理页
     */
    public void openAccountManagerPage() {
        Context context = TAppManager.getContext();
        Intent intent = new Intent(context, AccountSettingActivity.class);
        // Android requires this flag when an activity is started from a non-Activity context;
        // without it the launch is refused.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
