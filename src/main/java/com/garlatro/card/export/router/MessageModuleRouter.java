/*
 * Opens a chat with a talker for one of my temails by sending a parameter map to the message
 * module's path through the router and calling it at once.
 */
package com.garlatro.card.export.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * 名片调消息模块: 按已有的会话打开聊天
 */
public class MessageModuleRouter {

    public void accordingRecordOpenChat(Activity activity, String talkerTmail, String mTmail, int backType) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("talkerTmail", talkerTmail);
        params.put("mTmail", mTmail);
        // Session type is fixed at 0 and the message id is empty; backType is passed through
        // unchanged.
        params.put("sessionType", 0);
        params.put("msgId", "");
        params.put("backType", backType);
        AndroidRouter.open("tmail", "message", "/accordingRecordOpenChat", params).call();
    }
}
