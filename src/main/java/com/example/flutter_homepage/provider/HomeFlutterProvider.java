/*
 * Turns an app-icon click reported by the Flutter side into a native app launch. The JSON payload
 * is parsed into a FirstPageInfo, its fields are copied into a map, and the map is routed to the
 * personal or organization app opener.
 */
package com.example.flutter_homepage.provider;

import android.app.Activity;
import android.text.TextUtils;

import com.example.flutter_homepage.bean.FirstPageInfo;
import com.syvero.tutils.JsonConversionUtil;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.interfaces.IRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于Flutter端调用的路由
 */

@RouterModule(host = "homeFlutterProvider", scheme = "toon")
public class HomeFlutterProvider implements IRouter {

    /**
     * 点击应用图标
     *
     * @param activity
     * @param jsonData
     */
    @RouterPath("/appItemClick")
    public void appItemClick(Activity activity, String jsonData) {
        FirstPageInfo bean = JsonConversionUtil.fromJson(jsonData, FirstPageInfo.class);
        // JSON that can't be parsed gives no bean, and the click is ignored.
        if(bean==null){
            return;
        }
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("id", bean.getId());
        infoMap.put("appId", bean.getAppId());
        infoMap.put("appTitle", bean.getAppTitle());
        infoMap.put("appUrl", bean.getAppUrl());
        infoMap.put("androidUrl", bean.getAndroidUrl());
        infoMap.put("isAuthentication", bean.getIsAuthentication());
        infoMap.put("shortcutState", bean.getShortcutState());
        infoMap.put("commentSwitch", bean.getCommentSwitch());
        infoMap.put("appType", bean.getAppType());
        infoMap.put("orgId", bean.getOrgId());
        infoMap.put("accessType", bean.getAccessType());
        infoMap.put("islegalApp", bean.isIslegalApp());
        // The route gets the Activity and the field map under two separate keys, "activity" and
        // "data".
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("activity", activity);
        valueMap.put("data", infoMap);
        // An empty or null orgId opens a personal app; any other value, such as "42", opens an
        // organization app.
        if (TextUtils.isEmpty(bean.getOrgId())) {
            AndroidRouter.open("toon", "appCenter", "/openPersonalApp",valueMap).call();
        } else {
            AndroidRouter.open("toon", "appCenter", "/openOrgApp",valueMap).call();
        }
    }
}
