/*
 * Holds one forum-membership record as a mutable bean: seventeen fields, each a boxed number or a
 * String with a plain getter and setter, an empty constructor, and a constructor that assigns
 * every field in declaration order. Nothing is validated or defaulted, so any field can be null,
 * and callers must check before unboxing or comparing.
 */
package com.welreren.content.business.db.entity.forum;

/**
 * 我的圈子(my_forum表): 每个名片加入的圈子及其状态
 */
public class MyForum {

    /**
     * Boxed, so an entity that has not been stored yet can carry no id at all; null is a legal
     * value here.
     */
    private Long id;
    private String feedId;
    private String cardFeedId;
    private String groupName;
    private String groupLogo;
    private String status;
    private Integer permissionType;
    private Integer memberCount;
    private String backgroundId;
    /**
     * Time values use mixed types: operateTime and createTime are Strings while updateTime is a
     * Long, so comparing or sorting across them needs an explicit conversion first.
     */
    private String operateTime;
    /**
     * readedNum is a Long but unReadNum is an Integer. Adding the two unboxes both and promotes
     * the sum to long, and if either is null the unboxing throws NullPointerException.
     */
    private Long readedNum;
    private Integer unReadNum;
    private Integer showStatus;
    private String toonType;
    private String createTime;
    private Long updateTime;
    private String pinYin;

    /**
     * Leaves every field null, so each getter returns null until its setter has run.
     */
    public MyForum() {
    }

    /**
     * Arguments are positional and many share a type. Swapping, say, feedId and cardFeedId still
     * compiles but silently stores each value in the other's field, so keep callers in step with
     * the field order.
     */
    public MyForum(Long id, String feedId, String cardFeedId, String groupName, String groupLogo, String status, Integer permissionType, Integer memberCount, String backgroundId, String operateTime, Long readedNum, Integer unReadNum, Integer showStatus, String toonType, String createTime, Long updateTime, String pinYin) {
        this.id = id;
        this.feedId = feedId;
        this.cardFeedId = cardFeedId;
        this.groupName = groupName;
        this.groupLogo = groupLogo;
        this.status = status;
        this.permissionType = permissionType;
        this.memberCount = memberCount;
        this.backgroundId = backgroundId;
        this.operateTime = operateTime;
        this.readedNum = readedNum;
        this.unReadNum = unReadNum;
        this.showStatus = showStatus;
        this.toonType = toonType;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.pinYin = pinYin;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(Integer permissionType) {
        this.permissionType = permissionType;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public Long getReadedNum() {
        return readedNum;
    }

    public void setReadedNum(Long readedNum) {
        this.readedNum = readedNum;
    }

    public Integer getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(Integer unReadNum) {
        this.unReadNum = unReadNum;
    }

    public Integer getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(Integer showStatus) {
        this.showStatus = showStatus;
    }

    public String getToonType() {
        return toonType;
    }

    public void setToonType(String toonType) {
        this.toonType = toonType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the raw Long; assigning a null result to a primitive long throws
     * NullPointerException.
     */
    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }
}
