/*
 * Carries the parameters for opening the member page: the visiting feed id, the visited feed id, a
 * group name and a permission type. All four are strings, set and read directly.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 成员页的参数
 */
public class ForumMembersBean implements Serializable {

    /**
     * visitFeedId and beVisitedFeedId are separate values, and swapping them changes which pair
     * the page receives.
     */
    private String visitFeedId;
    private String beVisitedFeedId;
    private String groupName;
    /**
     * Stored as text with no check on its values.
     */
    private String permissionType;

    public String getVisitFeedId() {
        return visitFeedId;
    }

    public void setVisitFeedId(String visitFeedId) {
        this.visitFeedId = visitFeedId;
    }

    public String getBeVisitedFeedId() {
        return beVisitedFeedId;
    }

    public void setBeVisitedFeedId(String beVisitedFeedId) {
        this.beVisitedFeedId = beVisitedFeedId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(String permissionType) {
        this.permissionType = permissionType;
    }
}
