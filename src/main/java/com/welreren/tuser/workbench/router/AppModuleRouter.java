/*
 * Builds router calls that open either an H5 app page or the main screen's app tab. Both pass the
 * caller's Activity in a parameter map through AndroidRouter, and openAppDisplay reports route
 * failures only to the log.
 */
package com.welreren.tuser.workbench.router;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.syvero.phoenix.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 描述 ：与应用(H5)有关的路由
 */
public class AppModuleRouter {

    private static final String TAG = "AppModuleRouter";

    private static final String SCHEME = "toon";

    private static final String HOST = "tnwebappui";

    private static final String PATH = "/openapp";

    /**
     * 打开 H5 应用
     */
    public void openAppDisplay(Activity activity, String appUrl) {
        // Null or empty addresses stop here. The settings and workbench callers rely on this when
        // a config value or an item url is missing.
        if (TextUtils.isEmpty(appUrl)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("activity", activity);
        params.put("appUrl", appUrl);
        // The display options travel as a JSON string, with custom navigation off and scaling not
        // disabled.
        JSONObject appInfo = new JSONObject();
        try {
            appInfo.put("customNav", false);
            appInfo.put("unscalable", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("appInfo", appInfo.toString());
        AndroidRouter.open(SCHEME, HOST, PATH, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                Log.e(TAG, "openAppDisplay: " + e.getMessage(), e);
            }
        });
    }

    /**
     * 打开应用桌面：主界面的应用 tab
     */
    public void openAppList(Activity activity) {
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("activity", activity);
        params.put("className", activity.getString(R.string.main_tab_name));
        // The route is started with call(), so a failed route reaches no handler in this method.
        AndroidRouter.open(SCHEME, "MainFunctionProvider", "/openInMainActivity", params).call();
    }
}
