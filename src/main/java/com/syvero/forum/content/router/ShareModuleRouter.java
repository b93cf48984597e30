/*
 * Sends share actions to shareProvider under the toon scheme. These are opening the share panel
 * for a ShareBean, passing on an activity result, and a text-generation request that carries a
 * callback. Each method fires call and returns nothing.
 */
package com.syvero.forum.content.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.welreren.content.business.listener.ToonCallback;
import com.welreren.content.business.router.share.bean.ShareBean;

import java.util.HashMap;

public class ShareModuleRouter extends BaseModuleRouter{
    private static final String scheme = "toon";
    private static final String host = "shareProvider";

    public void openSharePanel(Activity activity, ShareBean shareBean) {
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("activity", activity);
        params.put("bean", shareBean);
        AndroidRouter
                .open(scheme, host, "/openSharePanel", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception exception) {
                    }
                });
    }

    public void shareResult(Context context, int requestCode, int resultCode, Intent data) {
        HashMap<String, Object> params = new HashMap<>(6);
        params.put("context", context);
        // Both int codes are autoboxed to Integer when put in the map.
        params.put("requestCode", requestCode);
        params.put("resultCode", resultCode);
        params.put("data", data);
        AndroidRouter
                .open(scheme, host, "/shareResult", params)
                .call();
    }

    public void generateAnonCypherText(String shareData, ToonCallback<String> callback) {
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("encryptStr", shareData);
        // The callback travels in the map. Because the method returns nothing, any result can
        // reach the caller only through it.
        params.put("callback", callback);
        AndroidRouter
                .open(scheme, host, "/generateAnonCypherText", params)
                .call();
    }
}
