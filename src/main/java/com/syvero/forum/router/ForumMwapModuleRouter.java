/*
 * Opens a web page screen through the openweb path of the toongineProvider. It forwards the
 * calling Activity, a URL, a card feed id, a title and back-button text.
 */
package com.syvero.forum.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class ForumMwapModuleRouter extends BaseForumModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "toongineProvider";
    private static final String path_openCommonWeb = "/openweb";

    /**
     * Keys differ from parameter names: feedId goes as cardFeedId, buttonText as backLeft and type
     * as requestCode. A routing failure is logged with scheme, host and path.
     */
    public void openCommonWeb(Activity activity, String url, String feedId, String title, String buttonText, int type) {
        HashMap<String, Object> parameters = new HashMap<>(8);
        parameters.put("activity", activity);
        parameters.put("url", url);
        parameters.put("cardFeedId", feedId);
        parameters.put("title", title);
        parameters.put("backLeft", buttonText);
        parameters.put("requestCode", type);
        AndroidRouter.open(scheme, host, path_openCommonWeb, parameters).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_openCommonWeb);
            }
        });
    }
}
