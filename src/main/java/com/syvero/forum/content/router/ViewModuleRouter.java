/*
 * Asks the "viewProvider" host under the "toon" scheme to show a two-button dialog. The activity
 * is sent under the key "context" with the four texts. The caller's Resolve<Integer> receives the
 * result, and no Reject is registered, so route failures are not logged here.
 */
package com.syvero.forum.content.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

import java.util.HashMap;

public class ViewModuleRouter extends BaseModuleRouter {

    public static final String scheme = "toon";

    public static final String host = "viewProvider";

    public void showDialog(Activity context, String title, String message, String btnLeftContent, String btnRightContent, Resolve<Integer> call) {
        HashMap<String, Object> data = new HashMap<>(8);
        data.put("context", context);
        data.put("title", title);
        data.put("message", message);
        data.put("btnLeftContent", btnLeftContent);
        data.put("btnRightContent", btnRightContent);
        AndroidRouter.open(scheme, host, "/dialogUtils", data)
                .call(call);
    }

}
