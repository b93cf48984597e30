/*
 * Connects the forum module to the shareProvider for three tasks: opening a share panel,
 * forwarding a startActivityForResult outcome, and producing anonymous cipher text through a
 * callback. Each method builds a parameter map and fires its path with call, and none of them
 * returns a value.
 */
package com.syvero.forum.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.welreren.content.business.listener.ToonCallback;
import com.welreren.content.business.router.share.bean.ShareBean;

import java.util.HashMap;

public class ForumShareModuleRouter extends BaseForumModuleRouter {
    private static final String scheme = "toon";
    private static final String host = "shareProvider";
    private static final String path_openSharePanel = "/openSharePanel";
    private static final String path_generateAnonCypherText = "/generateAnonCypherText";
    private static final String path_shareResult = "/shareResult";

    /**
     * The ShareBean is sent under the key bean, together with the Activity that hosts the panel.
     */
    public void openSharePanel(Activity activity, ShareBean shareBean) {
        HashMap<String, Object> parameters = new HashMap<>(4);
        parameters.put("activity", activity);
        parameters.put("bean", shareBean);
        AndroidRouter.open(scheme, host, path_openSharePanel, parameters).call(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });
    }

    /**
     * 分享面板startActivityForResult返回结果
     */
    public void shareResult(Context context,int requestCode, int resultCode, Intent data) {
        // Forwards the three onActivityResult values unchanged, with both int codes autoboxed,
        // together with a Context under the key context.
        HashMap<String, Object> parameters = new HashMap<>(6);
        parameters.put("context", context);
        parameters.put("requestCode", requestCode);
        parameters.put("resultCode", resultCode);
        parameters.put("data", data);
        AndroidRouter.open(scheme, host, path_shareResult, parameters).call();
    }

    /**
     * 生成匿名密文
     */
    public void generateAnonCypherText(String anonBodyJson, ToonCallback<String> callback) {
        // The JSON string is sent under encryptStr, and the result comes back only through
        // callback. No Reject is given.
        HashMap<String, Object> parameters = new HashMap<>(4);
        parameters.put("encryptStr", anonBodyJson);
        parameters.put("callback", callback);
        AndroidRouter.open(scheme, host, path_generateAnonCypherText, parameters).call();
    }
}
