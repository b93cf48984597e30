/*
 * Opens a forum's main page through the router, sending the activity and forum id to path
 * /forumMain on host forum.
 */
package com.syvero.content.topline.common.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class ToplineGroupRouter {
    public static final String scheme = "toon";
    public static final String host = "forum";

    /**
     * 打开论坛主页
     */
    public void openFroumMain(Activity activity, String forumId) {
        // Only two entries are put into this map, so the initial capacity of 8 leaves room to
        // spare.
        HashMap<String, Object> params = new HashMap<>(8);
        params.put("activity", activity);
        params.put("forumId", forumId);
        AndroidRouter.open(scheme, host, "/forumMain", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                // A routing failure is only printed; the caller is not told.
                e.printStackTrace();
            }
        });
    }
}
