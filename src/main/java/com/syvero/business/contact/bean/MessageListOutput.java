/*
 * Read-only message record: id, department name, message text and time, and reply text and time.
 * Times are kept as plain strings. ContactModel uses it both for each list row and for the single
 * detail response.
 */
package com.syvero.business.contact.bean;

import java.io.Serializable;

/**
 * 政务留言
 */
public class MessageListOutput implements Serializable {

    private int id;
    private String deptName;
    private String messageInfo;
    private String messageTime;
    private String answerInfo;
    private String answerTime;

    public int getId() {
        return id;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getMessageInfo() {
        return messageInfo;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public String getAnswerInfo() {
        return answerInfo;
    }

    public String getAnswerTime() {
        return answerTime;
    }
}
