/*
 * Carries edited group settings: the group's feedId and a cardFeedId, the name, spread title and
 * images, bbs type, broadcast category and subcategory, enroll type, location fields, a
 * membersIsOpenToOut int and an Author. It repeats every field of TNPCreateGroupInputForm and adds
 * feedId, groupBlackImg, broadcastSubCategory, the location fields and membersIsOpenToOut. The two
 * classes share no code, so changing a shared field in one does not change the other. Each
 * accessor is a plain get or set with no checks.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 编辑小组请求
 */
public class TNPUpdateGroupInputForm implements Serializable {

    private String feedId;
    private String cardFeedId;
    private String name;
    private String spreadTitle;
    private String groupLogo;
    private String groupBlackImg;
    private String backgroundPic;
    private String bbsType;
    private String broadcastCategory;
    private String broadcastSubCategory;
    private String enrollType;
    /**
     * isSpecifyLocation is a string, while lat and lng are primitives; nothing here ties them
     * together, so lat and lng hold values regardless of what the string holds.
     */
    private String isSpecifyLocation;
    private String address;
    /**
     * lat and lng are primitive doubles, so an unset coordinate reads as 0.0 rather than null, and
     * a real position at 0.0 cannot be told apart from no position.
     */
    private double lat;
    private double lng;
    /**
     * membersIsOpenToOut is a primitive int and defaults to 0 when never set; this class defines
     * no meaning for its values.
     */
    private int membersIsOpenToOut;
    /**
     * setAuthor keeps the given object itself, so later changes to it show through getAuthor.
     */
    private Author author;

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

    public String getGroupBlackImg() {
        return groupBlackImg;
    }

    public void setGroupBlackImg(String groupBlackImg) {
        this.groupBlackImg = groupBlackImg;
    }

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public void setBackgroundPic(String backgroundPic) {
        this.backgroundPic = backgroundPic;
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

    public String getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }

    public String getIsSpecifyLocation() {
        return isSpecifyLocation;
    }

    public void setIsSpecifyLocation(String isSpecifyLocation) {
        this.isSpecifyLocation = isSpecifyLocation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getMembersIsOpenToOut() {
        return membersIsOpenToOut;
    }

    public void setMembersIsOpenToOut(int membersIsOpenToOut) {
        this.membersIsOpenToOut = membersIsOpenToOut;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }
}
