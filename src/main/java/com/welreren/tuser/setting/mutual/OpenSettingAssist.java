/*
 * Opens the settings sub-pages. Two of them go through the config center, which maps a key to a
 * page address that is handed to the H5 router; help and feedback goes straight to a local
 * activity.
 */
package com.welreren.tuser.setting.mutual;

import android.app.Activity;
import android.content.Intent;

import com.welreren.tuser.common.router.ConfigCenterRouter;
import com.welreren.tuser.setting.view.HelpAndFeedBackActivity;
import com.welreren.tuser.workbench.router.AppModuleRouter;

import java.util.Collections;
import java.util.Map;

/**
 * 描述：设置相关页面的打开
 */
public class OpenSettingAssist {

    public void openCommonSetting(Activity activity) {
        openToonWebView(activity, "COMMON_SETTING_ADDRESS");
    }

    public void openHelpAndFeedBack(Activity activity) {
        activity.startActivity(new Intent(activity, HelpAndFeedBackActivity.class));
    }

    public void openAboutToon(Activity activity) {
        openToonWebView(activity, "ABOUT_TOON_ADDRESS");
    }

    /**
     * 打开配置中心里 configKey 对应地址的网页
     */
    public void openToonWebView(Activity activity, String configKey) {
        // A null map skips opening. A map lacking the key yields null, which openAppDisplay
        // rejects as empty, so in that case nothing opens either.
        Map<String, String> values = new ConfigCenterRouter().getControlConfigValue(Collections.singletonList(configKey));
        if (values != null) {
            new AppModuleRouter().openAppDisplay(activity, values.get(configKey));
        }
    }
}
