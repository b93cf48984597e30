/*
 * One message in a session, built from its ids, its addresses and its text. The text goes into a
 * MsgBody, whose pushInfo is what MessageDocker shows. Only status can change after construction.
 */
package com.garlatro.service.message;

/**
 * 会话里的一条消息; status 1 为收到的未读消息
 */
public class CTNMessage {

    private String msgId;
    private String sessionId;
    private String from;
    private String to;
    /**
     * Defaults to 0; a received unread message has it set to 1 through setStatus.
     */
    private int status;
    private long timestamp;
    private final MsgBody msgBody;

    public CTNMessage(String msgId, String sessionId, String from, String to, String text) {
        this.msgId = msgId;
        this.sessionId = sessionId;
        this.from = from;
        this.to = to;
        this.msgBody = new MsgBody(text);
        // Taken from the local clock when this object is built, not from the message's own send
        // time.
        this.timestamp = System.currentTimeMillis();
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public MsgBody getMsgBody() {
        return msgBody;
    }

    public static class MsgBody {

        private final String pushInfo;

        /**
         * Package-private, so only code in this package can build a body; CTNMessage builds one
         * from its text.
         */
        MsgBody(String pushInfo) {
            this.pushInfo = pushInfo;
        }

        /**
         * 推送和列表里显示的文字
         */
        public String getPushInfo() {
            return pushInfo;
        }
    }
}
