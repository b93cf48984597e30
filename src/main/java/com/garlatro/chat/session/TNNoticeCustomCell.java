package com.garlatro.chat.session;

/**
 * 通知卡片的数据: 所在会话和点开的内容(地址)
 */
public class TNNoticeCustomCell {

    private final String sessionId;
    private final String content;

    public TNNoticeCustomCell(String sessionId, String content) {
        this.sessionId = sessionId;
        this.content = content;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getContent() {
        return content;
    }
}
