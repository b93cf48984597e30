/*
 * Opens the host app's main screen through MainFunctionProvider, passing the caller as both
 * context and activity.
 */
package com.syvero.transportation.mutual;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

public class MuWalletRouter {
    public static final String MAIN_ROUTER_HOST = "mainProvider";
    public static final String SCHEME = "toon";


    public static void openMainActivity(Activity context) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("context", context);
        // Fixed arguments: index 2, no feedId or cardType, and isClearTask false; call() runs the
        // route only for its effect.
        maps.put("index", 2);
        maps.put("feedId", null);
        maps.put("cardType", null);
        maps.put("isClearTask", false);
        // 主界面由MainFunctionProvider打开，同QrCodeScannerActivity.openMainActivity
        maps.put("activity", context);
        AndroidRouter.open(SCHEME, "MainFunctionProvider", "/openMainActivity", maps).call();
    }
}
