package com.garlatro.chat.session.util;

import android.app.Activity;
import android.os.Bundle;

import com.garlatro.discuss.CreateDGroupNewFragment;
import com.garlatro.module.MessageModel;
import com.garlatro.search.searchallcategories.TmailSearchAllTypesFragment;
import com.garlatro.service.message.CTNSession;
import com.garlatro.service.services.NativeApiServices;
import com.garlatro.user.setting.TmailSettingFragment;

/**
 * 助手会话, 以及会话页打开的建群、搜索、设置页
 */
public class AssistantUtils {

    private static final String ASSISTANT_SESSION_ID = "tmail_assistant";

    public static String getAssistantSessionId() {
        return ASSISTANT_SESSION_ID;
    }

    /**
     * 助手会话, 还没有消息时为null
     */
    public static CTNSession getAssistant() {
        return NativeApiServices.ChatServer.getSession(0, ASSISTANT_SESSION_ID);
    }

    public static void cleanAssistantUnread(boolean clean) {
        if (clean) {
            NativeApiServices.ChatServer.clearUnreadCount(ASSISTANT_SESSION_ID);
        }
    }

    public static void createGroup(Activity activity, String myTmail) {
        Bundle bundle = new Bundle();
        bundle.putString("myTmail", myTmail);
        MessageModel.getInstance().openSingleFragment(activity, "", bundle, CreateDGroupNewFragment.class);
    }

    /**
     * pageType: 1 会话, 2 联系人, 3 同时搜首页服务
     */
    public static void openSearch(Activity activity, int pageType) {
        Bundle bundle = new Bundle();
        bundle.putInt("a_search_page_type", pageType);
        MessageModel.getInstance().openSingleFragment(activity, "", bundle, TmailSearchAllTypesFragment.class);
    }

    public static void openSettings(Activity activity) {
        MessageModel.getInstance().openSingleFragment(activity, "", new Bundle(), TmailSettingFragment.class);
    }
}
