/*
 * Router entry points for one conversation or the message center: the first forwards to
 * MessageModel, and the second starts BusinessNoticeActivity directly.
 */
package com.garlatro.module;

import android.app.Activity;
import android.content.Intent;

import com.garlatro.chat.session.BusinessNoticeActivity;

/**
 * toon://message: 打开会话和消息中心
 */
public class MessageToonProvider {

    public void openChat(Activity activity, int sessionType, String myTmail, String talkerTmail, String msgId, int backType) {
        // sessionType is used as the chat type, with an empty title.
        MessageModel.getInstance().openChatFragment(activity, "", myTmail, talkerTmail, sessionType, backType, msgId);
    }

    /**
     * 消息中心, sessionType(1-8)选菜单
     */
    public void openHomePage(Activity activity, int sessionType) {
        // The value reaches BusinessNoticeActivity unchanged under the "sessionType" key.
        Intent intent = new Intent(activity, BusinessNoticeActivity.class);
        intent.putExtra("sessionType", sessionType);
        activity.startActivity(intent);
    }
}
