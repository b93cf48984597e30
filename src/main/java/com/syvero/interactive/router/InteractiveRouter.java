/*
 * Thin wrappers over AndroidRouter calls on the toon scheme; results come back untyped from
 * getValue and are cast here. The two auth calls catch and log every exception, while the two
 * login calls let exceptions propagate.
 */
package com.syvero.interactive.router;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * 互动经路由调用的其他模块: 认证信息、认证等级校验、登录
 */
public class InteractiveRouter {
    private static final String TAG = "InteractiveRouter";
    private static final String scheme = "toon";

    /**
     * toon://CSTAuthProvider/getUserAuthInfo 用户认证详情(certLevel, certName, toonNo, sex)
     */
    public static Map<String, String> getUserAuthInfo() {
        Map<String, String> userAuthInfo = null;
        try {
            // Any exception during the call or the cast is logged and null is returned, so callers
            // must handle null.
            userAuthInfo = (Map<String, String>) AndroidRouter.open(scheme, "CSTAuthProvider", "/getUserAuthInfo", new HashMap<String, Object>()).getValue();
        } catch (Exception e) {
            Log.d(TAG, "getUserAuthInfo " + e);
        }
        return userAuthInfo;
    }

    /**
     * toon://CSTAuthProvider/checkAuthLevelValid 认证等级是否满足, 不满足时由认证模块提示
     */
    public static boolean isAuthLevelValid(Activity context, int authLevel) {
        try {
            Map<String, Object> args = new HashMap<>();
            args.put("activity", context);
            args.put("requiredAuthLevel", authLevel);
            // If the router throws or getValue yields null, which makes the unboxing throw, the
            // catch below logs it and true is returned, so the caller continues as though the
            // level were met.
            return (Boolean) AndroidRouter.open(scheme, "CSTAuthProvider", "/checkAuthLevelValid", args).getValue();
        } catch (Exception e) {
            Log.d(TAG, "isAuthLevelValid " + e);
        }
        return true;
    }

    /**
     * 已登录: 用户信息中有userId与userToken
     */
    public static boolean isLogined() {
        Map<String, String> userMap = (Map<String, String>) AndroidRouter.open(scheme, "TUserProvider", "/getUserInfo").getValue();
        // Both userId and userToken must be non-empty; a null map or either value missing means
        // not logged in.
        return userMap != null && !TextUtils.isEmpty(userMap.get("userId")) && !TextUtils.isEmpty(userMap.get("userToken"));
    }

    /**
     * 弹出登录页
     */
    public static void openLogin(Activity activity) {
        Map<String, Object> args = new HashMap<>();
        args.put("activity", activity);
        // An empty Bundle is sent, so the login page receives no extra arguments.
        args.put("bundle", new Bundle());
        AndroidRouter.open(scheme, "TUserProvider", "/openPopuLogin", args).call();
    }
}
