/*
 * Describes a group as a flat record of Strings: feedId, group number, background id, status,
 * version, enroll type, member field, broadcast categories, member count and location flag. Every
 * field is a String, even those that hold counts or flags, so all read as null when unset and
 * callers parse them where needed.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

/**
 * 小组
 */
public class TNPToonGroup implements Serializable {

    private String feedId;
    private String groupNo;
    private String backgroundId;
    private String status;
    private String version;
    /**
     * enrollType is a String here but an int in TNPGroupOutputForm, so copying between them needs
     * Integer.parseInt or String.valueOf.
     */
    private String enrollType;
    private String groupMember;
    private String broadcastCategory;
    private String broadcastSubCategory;
    /**
     * groupMemberCount is text, so a value such as "12" must be parsed before arithmetic, and a
     * null or non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    private String groupMemberCount;
    /**
     * A String flag, whereas TNPGroupOutputForm keeps isSpecifyLocation as an int.
     */
    private String isSpecifyLocation;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }

    public String getGroupMember() {
        return groupMember;
    }

    public void setGroupMember(String groupMember) {
        this.groupMember = groupMember;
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

    public String getGroupMemberCount() {
        return groupMemberCount;
    }

    public void setGroupMemberCount(String groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }

    public String getIsSpecifyLocation() {
        return isSpecifyLocation;
    }

    public void setIsSpecifyLocation(String isSpecifyLocation) {
        this.isSpecifyLocation = isSpecifyLocation;
    }
}
