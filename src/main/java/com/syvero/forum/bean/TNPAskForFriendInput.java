/*
 * Holds one friend request as five strings, set one at a time through setters; the class has no
 * getters, so nothing in it reads, checks or relates the values.
 */
package com.syvero.forum.bean;

/**
 * 申请加好友的请求：我的名片、对方的名片及双方的称呼
 */
public class TNPAskForFriendInput {

    private String feedId;

    private String title;

    private String friendFeedId;

    private String friendTitle;

    private String friendUserId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFriendFeedId(String friendFeedId) {
        this.friendFeedId = friendFeedId;
    }

    public void setFriendTitle(String friendTitle) {
        this.friendTitle = friendTitle;
    }

    public void setFriendUserId(String friendUserId) {
        this.friendUserId = friendUserId;
    }
}
