/*
 * Wraps a list of group detail records for the group home page, with each record held in the
 * nested TNPGroupOutput. The outer class only stores the list reference passed to setList. The
 * nested class is static, so a record can be created without an outer instance. Every record field
 * is a string, numeric-looking ones included, so any counting, comparing or sorting means parsing
 * on the caller's side.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 小组主页的小组详情
 */
public class ForumMainForumInfo implements Serializable {

    /**
     * Stored exactly as set; it stays null until setList is called.
     */
    private List<TNPGroupOutput> list;

    public List<TNPGroupOutput> getList() {
        return list;
    }

    public void setList(List<TNPGroupOutput> list) {
        this.list = list;
    }

    /**
     * 小组详情
     */
    public static class TNPGroupOutput implements Serializable {

        /**
         * As in ForumMainBean, the type and category fields are free text with no check on their
         * values.
         */
        private String bbsType;
        private String broadcastCategory;
        private String broadcastSubCategory;
        private String enrollType;
        private String feedId;
        /**
         * groupBlackImg and groupLogo are independent images; neither falls back to the other when
         * empty.
         */
        private String groupBlackImg;
        private String groupLogo;
        /**
         * The member count as text, unlike the int members of ForumMainBean. Parse it before
         * comparing or summing, and expect it may be null or non-numeric.
         */
        private String groupMemberCount;
        /**
         * Kept as a string, so leading zeros or non-digit characters pass through unchanged.
         */
        private String groupNo;
        /**
         * A deletion marker held as text; compare its value rather than treat it as a boolean.
         */
        private String isDel;
        private String name;
        private String spreadTitle;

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

        public String getGroupMemberCount() {
            return groupMemberCount;
        }

        public void setGroupMemberCount(String groupMemberCount) {
            this.groupMemberCount = groupMemberCount;
        }

        public String getGroupNo() {
            return groupNo;
        }

        public void setGroupNo(String groupNo) {
            this.groupNo = groupNo;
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
    }
}
