/*
 * Opens the message module's new-message settings screen through the router. It addresses the
 * screen by a fixed scheme, host and path, and passes the calling activity as a parameter.
 */
package com.welreren.tuser.common.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

/**
 * 描述 ：与消息模块有关的路由
 */
public class MessageModuleRouter {

    private static final String SCHEME = "toon";

    private static final String HOST = "message";

    /**
     * 打开 新消息设置 界面
     */
    public void openNewMsgSet(Activity activity) {
        // The activity goes in under the key "activity" for the routed target.
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("activity", activity);
        AndroidRouter.open(SCHEME, HOST, "/openNewMsgSet", params).call();
    }
}
