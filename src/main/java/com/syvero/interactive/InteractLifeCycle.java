package com.syvero.interactive;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.prinoren.annotation.mq.Subject;
import com.syvero.topline.util.ToplinePreferencesUtil;
import com.welreren.toon.common.utils.AppContextUtils;
import com.syvero.tutils.RxBus;

/**
 * Clears the cache on logout and has the interactive tab reload its channels on login.
 */
public class InteractLifeCycle {
    @Subject("System.logoutEvent")
    public boolean clearCache() {
        ToplinePreferencesUtil.getInstance().setRecommendList(null);
        // 频道按用户id存, 登出消息到达时用户id已清除, 且setInteractive不写null: 删掉本机存的频道
        SharedPreferences data = AppContextUtils.getAppContext().getSharedPreferences("toon_user_data", Context.MODE_PRIVATE);
        for (String key : data.getAll().keySet()) {
            if (key.contains("channel_list")) {
                data.edit().remove(key).commit();
            }
        }
        return true;
    }

    @Subject("System.loginEvent")
    public boolean getTags() {
        // InteractivePresenter reloads the channel list on this intent
        RxBus.getInstance().send(new Intent("fresh_data"));
        return true;
    }
}
