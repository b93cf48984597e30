/*
 * Carries a group change between two feeds, named by fromFeedId and toFeedId, plus an isDel flag.
 * The remaining fields repeat the group's name, spread title, logo, enroll type, members,
 * broadcast categories, member count, location flag, image and operate time. All fields are
 * Strings set independently, so a partial update leaves untouched fields null, and the reader must
 * tell null from an intended empty value.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

/**
 * 小组变更
 */
public class TNPUpdateGroupInputFormOld implements Serializable {

    /**
     * fromFeedId and toFeedId are separate Strings; nothing here requires them to differ or both
     * to be set.
     */
    private String fromFeedId;
    private String toFeedId;
    /**
     * isDel is text rather than a boolean, so the reader decides which values count as set.
     */
    private String isDel;
    private String name;
    private String spreadTitle;
    private String groupLogo;
    /**
     * enrollType is a String here, as in TNPToonGroup, so copying from TNPGroupOutputForm's int
     * needs String.valueOf.
     */
    private String enrollType;
    private String groupMember;
    private String broadcastCategory;
    private String broadcastSubCategory;
    /**
     * groupMemberCoun holds the count as a String, unlike the long groupMemberCount in
     * TNPGroupOutputForm.
     */
    private String groupMemberCoun;
    private String isSpecifyLocation;
    private String groupBlackImg;
    /**
     * operateTime is kept as an unparsed String; the bean neither compares it nor fills it in.
     */
    private String operateTime;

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

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpreadTitle() {
        return spreadTitle;
    }

    public void setSpreadTitle(String spreadTitle) {
        this.spreadTitle = spreadTitle;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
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

    public String getGroupMemberCoun() {
        return groupMemberCoun;
    }

    public void setGroupMemberCoun(String groupMemberCoun) {
        this.groupMemberCoun = groupMemberCoun;
    }

    public String getIsSpecifyLocation() {
        return isSpecifyLocation;
    }

    public void setIsSpecifyLocation(String isSpecifyLocation) {
        this.isSpecifyLocation = isSpecifyLocation;
    }

    public String getGroupBlackImg() {
        return groupBlackImg;
    }

    public void setGroupBlackImg(String groupBlackImg) {
        this.groupBlackImg = groupBlackImg;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }
}
