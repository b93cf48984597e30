/*
 * Plain data holder for one forum's display fields: name, subtitle, icon, background, member
 * count, level, sign-in flag, deletion flag and category strings, filled through setters and read
 * through getters with no checks or derived values.
 */
package com.syvero.forum.bean;

public class ForumMainInfoContent {
    public String getBackGround() {
        return backGround;
    }

    public void setBackGround(String backGround) {
        this.backGround = backGround;
    }

    /**
     * Its accessors are declared above the field and read and write it directly.
     */
    private String backGround;
    private String forumId;
    private String identity;
    private String name;
    private String subtitle;
    private String iconUrl;
    private int members;
    private String enrollType;
    /**
     * Starts at 1, so an object that never receives a level reports 1 rather than 0.
     */
    private int level = 1;
    /**
     * Written by both setIsSigned and setSigned, which have the same effect; the getter is
     * isSigned().
     */
    private boolean isSigned;
    /**
     * Kept as a raw string, as are enrollType, bbsType and the broadcast categories; nothing here
     * parses or checks their values.
     */
    private String isDel;
    private String bbsType;
    private String broadcastCategory;
    private String broadcastSubCategory;
    private String groupNo;

    public String getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isSigned() {
        return isSigned;
    }

    /**
     * Same effect as setSigned further down.
     */
    public void setIsSigned(boolean signed) {
        isSigned = signed;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getMembers() {
        return members;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    /**
     * Writes the same flag as setIsSigned; keep the two in step if either changes.
     */
    public void setSigned(boolean signed) {
        isSigned = signed;
    }

    public String getBbsType() {
        return bbsType;
    }

    public void setBbsType(String bbsType) {
        this.bbsType = bbsType;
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

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }
}
