/*
 * Runs on the logout subject. It blanks the shared user id field, then returns whatever
 * removeUserData reports for clearing the stored data.
 */
package com.welreren.tuser.common;

import android.app.Application;

import com.prinoren.annotation.mq.Subject;
import com.welreren.tuser.common.utils.UserCommonConfigs;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

import java.util.Map;

/**
 * 登出时清除本模块保存的用户数据(手机号保留，下次登录时预填)
 */
public class TUserConfigUnregister {

    @Subject("System.logoutEvent")
    public boolean clearData(Application application, Map<String, Object> params) {
        // Set to an empty string, not null, so readers of this static field never get null from
        // logout.
        UserCommonConfigs.USER_ID = "";
        return UserSharedPreferenceUtils.getInstance().removeUserData();
    }
}
