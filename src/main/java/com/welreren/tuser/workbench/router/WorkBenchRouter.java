/*
 * Static router calls into the auth module and the H5 app router. The queries use getValue with a
 * Reject that ignores exceptions, so a failed route shows up only as a null result, which each
 * query turns into null or false.
 */
package com.welreren.tuser.workbench.router;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.tuser.workbench.bean.UserAuthInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述 ：我的页与认证模块、应用有关的路由
 */
public class WorkBenchRouter {

    private static final String SCHEME = "toon";

    private static final String AUTH_HOST = "CSTAuthProvider";

    /**
     * 认证模块缓存的实名信息；没有时为 null
     */
    public static UserAuthInfo getUserAuthInfo() {
        Map<String, Object> map = AndroidRouter.open(SCHEME, AUTH_HOST, "/getUserAuthInfo").getValue(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
        // A null or empty map returns null. Otherwise the map is serialized to JSON and parsed
        // into UserAuthInfo, so only keys that match its fields survive.
        if (map == null || map.isEmpty()) {
            return null;
        }
        return JsonConversionUtil.fromJson(JsonConversionUtil.toJson(map), UserAuthInfo.class);
    }

    /**
     * 是否达到 L3 认证(未登录时打开登录，等级不够时提示)
     */
    public static boolean checkAuthLevelL3(Activity activity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        Boolean valid = AndroidRouter.open(SCHEME, AUTH_HOST, "/checkAuthLevelValidL3", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
        // A null answer, whether from a failed route or from no value, counts as false.
        return valid != null && valid;
    }

    public static void openApp(Activity activity, String url) {
        // This delegates to AppModuleRouter, so an empty url opens nothing.
        new AppModuleRouter().openAppDisplay(activity, url);
    }

    /**
     * 打开实名认证页面
     */
    public static void openAuthenticationLevelPage(FragmentActivity activity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        AndroidRouter.open(SCHEME, AUTH_HOST, "/openAuthenticationLevelPage", params).call();
    }
}
