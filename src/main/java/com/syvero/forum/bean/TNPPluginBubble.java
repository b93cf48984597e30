/*
 * Holds bubble counts between two feeds: an amount, from and to feed ids, a read count and an
 * unread count, plus a show status.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 小组气泡
 */
public class TNPPluginBubble implements Serializable {

    private long amount;
    private String fromFeedId;
    private String toFeedId;
    /**
     * readedNum is a long but unReadNum is a short, so unread counts above 32767 do not fit;
     * casting a larger number wraps around, for example (short) 32768 gives -32768.
     */
    private long readedNum;
    private short unReadNum;
    private short showStatus;

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getFromFeedId() {
        return fromFeedId;
    }

    public void setFromFeedId(String fromFeedId) {
        this.fromFeedId = fromFeedId;
    }

    public String getToFeedId() {
        return toFeedId;
    }

    public void setToFeedId(String toFeedId) {
        this.toFeedId = toFeedId;
    }

    public long getReadedNum() {
        return readedNum;
    }

    public void setReadedNum(long readedNum) {
        this.readedNum = readedNum;
    }

    public short getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(short unReadNum) {
        this.unReadNum = unReadNum;
    }

    public short getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(short showStatus) {
        this.showStatus = showStatus;
    }
}
