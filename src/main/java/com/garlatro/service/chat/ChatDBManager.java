/*
 * Static pass-throughs to the native chat service that delete a session or fetch one message of a
 * session, returning whatever the service returns.
 */
package com.garlatro.service.chat;

import com.garlatro.service.entitys.CdtpError;
import com.garlatro.service.message.CTNMessage;
import com.garlatro.service.services.NativeApiServices;

/**
 * 本地会话和消息库
 */
public class ChatDBManager {

    public static CdtpError deleteSession(String sessionId) {
        return NativeApiServices.ChatServer.deleteSession(sessionId);
    }

    public static CTNMessage getMessage(String sessionId, String msgId) {
        return NativeApiServices.ChatServer.getMessage(sessionId, msgId);
    }
}
