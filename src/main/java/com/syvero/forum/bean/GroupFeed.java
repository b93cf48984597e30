/*
 * Extends TNPFeed with group-specific state: operation time, deletion and type strings, the
 * member's own feed id, background, user count, display status, unread and read counts, and
 * dissolution details, all stored and returned as given.
 */
package com.syvero.forum.bean;

import com.welreren.content.business.dependencies.bean.TNPFeed;

public class GroupFeed extends TNPFeed {

    /**
     * Fixes the Java serialization version id for this subclass; old serialized forms stay
     * readable only while it and the field types remain compatible.
     */
    private static final long serialVersionUID = 1L;
    private String operateTime;
    private String isDel;
    private String type;
    private String cardFeedId;// 【群主群成员关联】当前用户的FeedID
    private String backgroundId;
    /**
     * Member count is a string here, unlike the numeric counters below.
     */
    private String userCount;
    /**
     * showStatus and unReadNum are short, so they hold at most 32767; callers passing an int must
     * cast, and larger values wrap.
     */
    private short showStatus;
    private short unReadNum;
    /**
     * Field is capitalised ReadedNum; getReadedNum and setReadedNum map to it.
     */
    private long ReadedNum;

    private String dissolutionType;


    private String dissolutionReason;

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public short getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(short showStatus) {
        this.showStatus = showStatus;
    }

    public short getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(short unReadNum) {
        this.unReadNum = unReadNum;
    }

    public long getReadedNum() {
        return ReadedNum;
    }

    public void setReadedNum(long readedNum) {
        ReadedNum = readedNum;
    }

    public String getDissolutionType() {
        return dissolutionType;
    }

    public void setDissolutionType(String dissolutionType) {
        this.dissolutionType = dissolutionType;
    }

    public String getDissolutionReason() {
        return dissolutionReason;
    }

    public void setDissolutionReason(String dissolutionReason) {
        this.dissolutionReason = dissolutionReason;
    }
}
