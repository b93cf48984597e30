/*
 * Sends cross-module requests to the user-provider routes by building a parameter map and opening
 * the router with the public scheme and host plus a private path. The two open methods pass the
 * same activity, prompt and phone keys and differ only in path. The quit route takes no
 * parameters. What each route actually does is decided by whatever handles it in the router.
 */
package com.syvero.network.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class UserModuleRouterNetwork extends NetworkBaseModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "userProvider";
    private static final String path_userQuit = "/userQuit";
    private static final String path_openLoginActivity = "/openLoginActivity";
    private static final String path_openPhoneNum = "/openPhoneNum";

    public void openPhoneNum(Activity activity, String key, String phoneNum) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("prompt", key);
        params.put("phone", phoneNum);
        AndroidRouter.open(scheme, host, path_openPhoneNum, params).call();
    }

    public void openLoginActivity(Activity activity, String key, String phoneNum) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("prompt", key);
        params.put("phone", phoneNum);
        AndroidRouter.open(scheme, host, path_openLoginActivity, params).call();
    }

    public void userQuit() {
        AndroidRouter.open(scheme, host, path_userQuit).call();
    }

}
