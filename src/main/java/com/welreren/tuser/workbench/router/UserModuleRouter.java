/*
 * Opens the system settings screen by passing the calling activity to the router under the toon
 * scheme, the TUserProvider host and the /openSystemSetting path.
 */
package com.welreren.tuser.workbench.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

/**
 * 描述 ：与 user module 有关的路由
 */

public class UserModuleRouter {

    private static final String SCHEME = "toon";

    private static final String HOST = "TUserProvider";

    private static final String PATH = "/openSystemSetting";

    /**
     * 打开 系统设置 界面
     *
     * @param activity
     */
    public void openSystemSetting(Activity activity) {
        // The activity travels in the params map under the "activity" key, which is how the target
        // receives it.
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("activity", activity);
        AndroidRouter.open(SCHEME, HOST, PATH, params).call();
    }
}
