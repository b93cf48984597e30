/*
 * Message pushed by the message center; catalogId tells the kind of message apart and content
 * holds its body.
 */
package com.syvero.transportation.bean;

/**
 * 消息中心推送的消息，catalogId 144为交易消息
 */
public class NoticeMessageBean {

    private int catalogId;
    private String content;

    public int getCatalogId() {
        return catalogId;
    }

    public String getContent() {
        return content;
    }
}
