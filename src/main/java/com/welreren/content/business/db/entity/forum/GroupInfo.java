/*
 * Plain entity for one row of the group_info table, keyed by feedId. Every one of its 22 columns
 * is a String, including counts, flags and version values.
 */
package com.welreren.content.business.db.entity.forum;

/**
 * 圈子信息(group_info表), 以feedId为键
 */
public class GroupInfo {

    /**
     * The key is supplied by the caller, and this class has no generated id.
     */
    private String feedId;
    private String createTime;
    /**
     * Both registered columns are single strings. Any list format inside them is set by whoever
     * writes them.
     */
    private String registeredApps;
    private String registeredGroupChats;
    private String backgroundId;
    /**
     * Opaque status text, and this class gives its values no meaning.
     */
    private String status;
    /**
     * Version is text, so string comparison ranks "10" below "9". Parse it first for numeric
     * checks.
     */
    private String groupVersion;
    private String enrollType;
    /**
     * This flag is held as a string, so test it with string equality rather than as a boolean.
     */
    private String memberIsPublic;
    /**
     * Both broadcast columns are plain strings, and nothing here ties them to the category tables.
     */
    private String broadcastCategory;
    private String broadcastSubCategory;
    private String groupDes;
    /**
     * This column shares the class name. getGroupInfo returns this string, not a GroupInfo object.
     */
    private String groupInfo;
    /**
     * The count is text, so parse it before doing arithmetic. As text, "10" sorts before "9".
     */
    private String groupMemberCount;
    /**
     * Held apart from groupMemberCount, and nothing here keeps the two consistent.
     */
    private String groupMember;
    private String groupNo;
    /**
     * Another flag held as a string, tested the same way as memberIsPublic.
     */
    private String isSpecifyLocation;
    /**
     * data1 to data5 are general string slots that this class never reads and gives no meaning.
     */
    private String data1;
    private String data2;
    private String data3;
    private String data4;
    private String data5;

    /**
     * Leaves all 22 fields null, to be filled through the setters.
     */
    public GroupInfo() {
    }

    /**
     * Twenty-two positional String arguments, so any swapped pair compiles without error. Keep the
     * field order from feedId through isSpecifyLocation, then data1 to data5.
     */
    public GroupInfo(String feedId, String createTime, String registeredApps, String registeredGroupChats, String backgroundId, String status, String groupVersion, String enrollType, String memberIsPublic, String broadcastCategory, String broadcastSubCategory, String groupDes, String groupInfo, String groupMemberCount, String groupMember, String groupNo, String isSpecifyLocation, String data1, String data2, String data3, String data4, String data5) {
        this.feedId = feedId;
        this.createTime = createTime;
        this.registeredApps = registeredApps;
        this.registeredGroupChats = registeredGroupChats;
        this.backgroundId = backgroundId;
        this.status = status;
        this.groupVersion = groupVersion;
        this.enrollType = enrollType;
        this.memberIsPublic = memberIsPublic;
        this.broadcastCategory = broadcastCategory;
        this.broadcastSubCategory = broadcastSubCategory;
        this.groupDes = groupDes;
        this.groupInfo = groupInfo;
        this.groupMemberCount = groupMemberCount;
        this.groupMember = groupMember;
        this.groupNo = groupNo;
        this.isSpecifyLocation = isSpecifyLocation;
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
        this.data4 = data4;
        this.data5 = data5;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRegisteredApps() {
        return registeredApps;
    }

    public void setRegisteredApps(String registeredApps) {
        this.registeredApps = registeredApps;
    }

    public String getRegisteredGroupChats() {
        return registeredGroupChats;
    }

    public void setRegisteredGroupChats(String registeredGroupChats) {
        this.registeredGroupChats = registeredGroupChats;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGroupVersion() {
        return groupVersion;
    }

    public void setGroupVersion(String groupVersion) {
        this.groupVersion = groupVersion;
    }

    public String getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }

    public String getMemberIsPublic() {
        return memberIsPublic;
    }

    public void setMemberIsPublic(String memberIsPublic) {
        this.memberIsPublic = memberIsPublic;
    }

    public String getBroadcastCategory() {
        return broadcastCategory;
    }

    public void setBroadcastCategory(String broadcastCategory) {
        this.broadcastCategory = broadcastCategory;
    }

    public String getBroadcastSubCategory() {
        return broadcastSubCategory;
    }

    public void setBroadcastSubCategory(String broadcastSubCategory) {
        this.broadcastSubCategory = broadcastSubCategory;
    }

    public String getGroupDes() {
        return groupDes;
    }

    public void setGroupDes(String groupDes) {
        this.groupDes = groupDes;
    }

    /**
     * Returns the groupInfo column string only.
     */
    public String getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(String groupInfo) {
        this.groupInfo = groupInfo;
    }

    public String getGroupMemberCount() {
        return groupMemberCount;
    }

    /**
     * Changing the count leaves groupMember as it was.
     */
    public void setGroupMemberCount(String groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }

    public String getGroupMember() {
        return groupMember;
    }

    /**
     * Changing the member value leaves groupMemberCount as it was.
     */
    public void setGroupMember(String groupMember) {
        this.groupMember = groupMember;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getIsSpecifyLocation() {
        return isSpecifyLocation;
    }

    /**
     * Stores any text, so an unexpected value still reads back unchanged.
     */
    public void setIsSpecifyLocation(String isSpecifyLocation) {
        this.isSpecifyLocation = isSpecifyLocation;
    }

    /**
     * Returns the slot exactly as stored, null if never set.
     */
    public String getData1() {
        return data1;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public String getData2() {
        return data2;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public String getData3() {
        return data3;
    }

    public void setData3(String data3) {
        this.data3 = data3;
    }

    public String getData4() {
        return data4;
    }

    public void setData4(String data4) {
        this.data4 = data4;
    }

    public String getData5() {
        return data5;
    }

    /**
     * The last of the five slots, set with no check of its own.
     */
    public void setData5(String data5) {
        this.data5 = data5;
    }
}
