/*
 * Callbacks a business-notice screen offers for reloading sessions, removing an item, unread new
 * contacts, fetching temail detail and redisplaying data.
 */
package com.garlatro.chat.session;

import com.garlatro.service.message.CTNSession;

public interface IBusinessNotice {

    void loadSession(String sessionId, boolean loadFromSever);

    void loadSession(boolean loadFromSever);

    void deleteSessionItem(String sessionId);

    void onNewContactUnread(String sessionId);

    void fetchTemailDetail(CTNSession session);

    void showData(boolean showBottomUnreadView);
}
