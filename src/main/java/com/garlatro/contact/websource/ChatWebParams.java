/*
 * Parameters of a web request to open a conversation, read from JSON; there are only getters, so
 * the four values come from whatever fills the fields during parsing.
 */
package com.garlatro.contact.websource;

/**
 * 网页请求打开会话的参数(JSON)
 */
public class ChatWebParams {

    private String sessionType;
    private String myTmail;
    private String talkerTmail;
    private String msgId;

    public String getSessionType() {
        return sessionType;
    }

    public String getMyTmail() {
        return myTmail;
    }

    public String getTalkerTmail() {
        return talkerTmail;
    }

    public String getMsgId() {
        return msgId;
    }
}
