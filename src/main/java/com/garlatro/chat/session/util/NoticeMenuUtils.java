/*
 * Holds shared session-menu state in two static ConcurrentHashMaps and builds the text for the
 * session screen's menus. Any thread can read or update them without extra locking. getMenuTitle
 * picks a title string from an integer flag. getBusinessRightMenuData builds the plus menu, giving
 * its entries the ids 1 to 3 in a fixed order.
 */
package com.garlatro.chat.session.util;

import android.content.Context;

import com.email.t.message.R;
import com.garlatro.base.ui.RightMenuPopWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 会话菜单的数据: 各菜单的未读数、各temail的连接状态
 */
public class NoticeMenuUtils {

    /**
     * key为BusinessNoticeHelper.getUnReadKey(flag, temail)
     */
    public static final Map<String, Integer> hasUnreadMaps = new ConcurrentHashMap<>();

    /**
     * Holds a Boolean per temail for the connection state described in the class comment; being
     * concurrent, it can be written from background threads while the UI reads it.
     */
    public static final Map<String, Boolean> temailStatus = new ConcurrentHashMap<>();

    /**
     * Three specific flag values each map to their own string resource; any other flag, including
     * zero, returns the generic chat session title.
     */
    public static String getMenuTitle(Context context, int flag) {
        switch (flag) {
            case 4118:
                return context.getString(R.string.tmail_left_unfamiliar_title);
            case 4119:
                return context.getString(R.string.tmail_left_spam_title);
            case 4101:
                return context.getString(R.string.tmail_setting);
            default:
                return context.getString(R.string.chat_session_title);
        }
    }

    /**
     * "+"菜单: 1 发起群聊, 2 添加联系人, 3 扫一扫
     */
    public static List<RightMenuPopWindow.MenuItem> getBusinessRightMenuData(Context context) {
        // The list order sets the display order, and the ids 1 to 3 are what a click handler
        // receives to tell the entries apart.
        List<RightMenuPopWindow.MenuItem> list = new ArrayList<>();
        list.add(new RightMenuPopWindow.MenuItem(1, context.getString(R.string.chat_session_menu_group)));
        list.add(new RightMenuPopWindow.MenuItem(2, context.getString(R.string.chat_session_menu_contact)));
        list.add(new RightMenuPopWindow.MenuItem(3, context.getString(R.string.chat_session_menu_scan)));
        return list;
    }
}
