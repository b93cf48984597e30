/*
 * Sends two kinds of requests to the tnwebappui host. Both carry the activity in a parameter map.
 * The overload with an id passes it as the app URL to /openapp, and the one-argument overload
 * targets /openTSearchActivity. Errors from either route are only printed.
 */
package com.syvero.content.topline.common.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.welreren.content.business.router.BaseRouter;

import java.util.HashMap;

public class ToplineWebAppRouter extends BaseRouter {
    public static final String scheme = "toon";
    public static final String host = "tnwebappui";

    public void openWebApp(Activity activity, String objectId) {
        HashMap<String, Object> paramsMap = new HashMap<>(8);
        paramsMap.put("activity", activity);
        // The objectId argument goes in under the key appUrl, so the receiver gets it as the app's
        // URL.
        paramsMap.put("appUrl", objectId);
        AndroidRouter.open(scheme, host, "/openapp", paramsMap).call(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void openWebApp(Activity activity) {
        HashMap<String, Object> paramsMap = new HashMap<>(8);
        paramsMap.put("activity", activity);
        // This overload sends no id and uses a different path from the two-argument one, despite
        // the shared method name.
        AndroidRouter.open(scheme, host, "/openTSearchActivity", paramsMap).call(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
            }
        });
    }

}
