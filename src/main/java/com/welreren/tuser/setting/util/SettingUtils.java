/*
 * Clears the logged-in user's id and stored data, and opens a settings item's url through the H5
 * router.
 */
package com.welreren.tuser.setting.util;

import android.app.Activity;

import com.welreren.tuser.common.tnp.TNPUserCommonSettingItem;
import com.welreren.tuser.common.utils.UserCommonConfigs;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;
import com.welreren.tuser.workbench.router.AppModuleRouter;

public class SettingUtils {

    /**
     * 清除登录的用户数据
     */
    public void clearUserData() {
        UserCommonConfigs.USER_ID = "";
        UserSharedPreferenceUtils.getInstance().removeUserData();
    }

    /**
     * 其他设置项打开其地址
     */
    public void dealOtherOperator(Activity activity, TNPUserCommonSettingItem item) {
        // An item with a null or empty url opens nothing, because openAppDisplay returns early.
        new AppModuleRouter().openAppDisplay(activity, item.getUrl());
    }
}
