/*
 * Looks up a locally stored chat session by id through the native chat service, always passing
 * session type 0.
 */
package com.garlatro.notification.model;

import com.garlatro.service.message.CTNSession;
import com.garlatro.service.services.NativeApiServices;

/**
 * 本地的会话
 */
public class BusinessNoticeModel {

    public CTNSession getSession(String sessionId) {
        return NativeApiServices.ChatServer.getSession(0, sessionId);
    }
}
