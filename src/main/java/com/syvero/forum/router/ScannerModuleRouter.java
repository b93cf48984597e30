/*
 * Opens QR-code screens through the scanProvider host. Each method puts its arguments into a map,
 * opens one path and calls the promise.
 */
package com.syvero.forum.router;

import android.app.Activity;
import android.content.Context;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class ScannerModuleRouter extends BaseForumModuleRouter {



    public static final String scheme = "toon";

    public static final String host = "scanProvider";

    private static final String path_openQRCodeActivity = "/openQRCodeActivity";

    private static final String path_openQRCodeOfSelf = "/openQRCodeOfSelf";

    public void openQRCodeActivity(Context context, String sid, String did){

        Map<String, Object> map = new HashMap<>();
        map.put("context", context);
        map.put("feedId", sid);
        // sid travels as feedId and did as currentId.
        map.put("currentId", did);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_openQRCodeActivity, map);
        cPromise.call(new Reject() {
            @Override
            public void call(Exception e) {
                // Logs with the fixed tag androidRouter instead of a class name.
                printLog("androidRouter", scheme, host, path_openQRCodeActivity);
            }
        });

    }

    public void openQRCodeOfSelf(Activity currentActivity, String feedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", currentActivity);
        params.put("feedId", feedId);
        // isFinish is fixed at false and callers cannot change it.
        params.put("isFinish", false);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_openQRCodeOfSelf, params);
        cPromise.call();
    }
}
