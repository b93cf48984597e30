/*
 * Opens web apps through AndroidRouter. Each method packs the activity and its arguments into a
 * parameter map and opens a route under the toon scheme. Any routing failure handed to Reject is
 * printed as a stack trace, not rethrown.
 */
package com.welreren.content.business.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

/**
 * webApp打开跳转处理类
 */
public class ContentWebAppRouter extends BaseRouter {
    public static final String scheme = "toon";
    public static final String host = "tnwebappui";

    public void openWebApp(Activity mActivity, String appUrl) {
        HashMap<String, Object> params = new HashMap<>(8);
        params.put("activity", mActivity);
        params.put("appUrl", appUrl);
        AndroidRouter.open(scheme, host, "/openapp", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Targets the WorkbenchProvider host instead of host, sending an auth level along with the
     * target URL.
     */
    public void openWebApp(Activity mActivity, String authLevel, String jumpURL) {
        HashMap<String, Object> params = new HashMap<>(8);
        params.put("activity", mActivity);
        params.put("authLevel", authLevel);
        params.put("jumpURL", jumpURL);
        AndroidRouter.open(scheme, "WorkbenchProvider", "/openAppWithAuthLevel", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
            }
        });
    }
}
