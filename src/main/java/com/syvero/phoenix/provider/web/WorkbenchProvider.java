package com.syvero.phoenix.provider.web;

import android.app.Activity;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.interfaces.IRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Web apps that need an auth level ("L1" none, "L2", "L3"): the level is checked with the auth
 * module, and the page opens in the app's web engine only when it holds.
 */
@RouterModule(scheme = "toon", host = "WorkbenchProvider")
public class WorkbenchProvider implements IRouter {

    @RouterPath("/openAppWithAuthLevel")
    public void openAppWithAuthLevel(Activity activity, String authLevel, String jumpURL) {
        int level = authLevel != null && authLevel.matches("L[0-9]") ? authLevel.charAt(1) - '0' : 1;
        if (level > 1) {
            Map<String, Object> args = new HashMap<>();
            args.put("activity", activity);
            args.put("requiredAuthLevel", level - 1);
            Boolean valid = AndroidRouter.open("toon", "CSTAuthProvider", "/checkAuthLevelValid", args).getValue();
            if (!Boolean.TRUE.equals(valid)) {
                return;
            }
        }
        new TnWebAppUiProvider().openapp(activity, jumpURL, null);
    }
}
