/*
 * Describes one group in full and is the element type of TNPGroupOutput, TNPGroupListOutput and
 * TNPGetInterestGroupOutput. Fields mix Strings with primitives: enrollType and isSpecifyLocation
 * are ints, groupMemberCount is a long, and lat and lng are doubles. Those primitives read as 0 or
 * 0.0 when unset, while every String reads as null. Location appears twice, as the doubles lat and
 * lng and as the Strings latitude and longitude; each pair has its own setters, and nothing here
 * keeps them in step.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

/**
 * 小组详情
 */
public class TNPGroupOutputForm implements Serializable {

    private String address;
    private String bbsType;
    private String broadcastCategory;
    private String broadcastSubCategory;
    private String cardFeedId;
    private String collectId;
    private String content;
    private String des;
    /**
     * An int here but a String in TNPToonGroup and TNPUpdateGroupInputFormOld, so converting
     * between these beans needs a parse or format step.
     */
    private int enrollType;
    private String feedId;
    private String groupBlackImg;
    private String groupLogo;
    /**
     * A long, so the count cannot be null; 0 means either an empty group or a value never set, and
     * the bean cannot tell those apart.
     */
    private long groupMemberCount;
    private String groupNo;
    private String id;
    /**
     * Also an int defaulting to 0, while TNPToonGroup keeps isSpecifyLocation as a String.
     */
    private int isSpecifyLocation;
    /**
     * lat and lng are doubles that default to 0.0, which is itself a valid coordinate, so these
     * fields alone cannot tell an unset location from one at 0.0.
     */
    private double lat;
    private double lng;
    /**
     * latitude and longitude hold coordinates as text. For example, calling setLat(30.5) leaves
     * latitude null, since no setter touches the other pair.
     */
    private String latitude;
    private String longitude;
    private String name;
    private String spreadTitle;
    private String status;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(int enrollType) {
        this.enrollType = enrollType;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getGroupBlackImg() {
        return groupBlackImg;
    }

    public void setGroupBlackImg(String groupBlackImg) {
        this.groupBlackImg = groupBlackImg;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public long getGroupMemberCount() {
        return groupMemberCount;
    }

    public void setGroupMemberCount(long groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsSpecifyLocation() {
        return isSpecifyLocation;
    }

    public void setIsSpecifyLocation(int isSpecifyLocation) {
        this.isSpecifyLocation = isSpecifyLocation;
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

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
