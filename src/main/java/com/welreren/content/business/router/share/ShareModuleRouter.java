/*
 * Asks the router's shareProvider service to show the share panel. openSharePanel packs the
 * Activity and ShareBean into a parameter map and dispatches it, and any failure is only logged.
 */
package com.welreren.content.business.router.share;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.welreren.content.business.router.share.bean.ShareBean;
import com.welreren.content.business.util.ContentLog;

import java.util.HashMap;

/**
 * 经分享模块打开分享面板(toon://shareProvider/openSharePanel)
 */
public class ShareModuleRouter {

    private static final String TAG = "ShareModuleRouter";

    public static void openSharePanel(Activity activity, ShareBean shareBean) {
        // Capacity 4 holds the two entries under HashMap's default 0.75 load factor, which gives a
        // threshold of 3, without resizing.
        HashMap<String, Object> params = new HashMap<>(4);
        // The map is the only channel to the provider, so the key strings "activity" and "bean"
        // are part of the call's contract.
        params.put("activity", activity);
        params.put("bean", shareBean);
        // Only a Reject callback is supplied, so the caller receives no success or failure signal.
        AndroidRouter.open("toon", "shareProvider", "/openSharePanel", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                ContentLog.log_e(TAG, "openSharePanel: " + e);
            }
        });
    }
}
