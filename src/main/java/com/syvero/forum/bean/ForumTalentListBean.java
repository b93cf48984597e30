/*
 * Plain data holder for one listed forum member: avatar url, name, sign-in days, contribution
 * value, ids and relation flags, set and read only through accessors.
 */
package com.syvero.forum.bean;

public class ForumTalentListBean {

    private String url;
    private String name;
    //今日签到天数
    private int signInDays;
    //理论讨论累计值
    private String contributionValue;
    //听众id
    private String feedId;
    //登录用户id
    private String userid;
    //是否好友
    private boolean isFriend;
    //0活跃，1普通
    private int JoinMethod;
    //帖子详情判断是否本人
    private boolean isMySelf;
    public boolean isMySelf() {
        return isMySelf;
    }

    public void setMySelf(boolean mySelf) {
        isMySelf = mySelf;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Returns the capitalised field JoinMethod; the setter stores any int, so values other than
     * the 0 and 1 named in the field comment pass through unchanged.
     */
    public int getJoinMethod() {
        return JoinMethod;
    }

    public void setJoinMethod(int joinMethod) {
        JoinMethod = joinMethod;
    }

    /**
     * isFriend and isMySelf default to false until set.
     */
    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    /**
     * Contribution is kept as a string, so any numeric comparison must parse it first.
     */
    public String getContributionValue() {
        return contributionValue;
    }

    public void setContributionValue(String contributionValue) {
        this.contributionValue = contributionValue;
    }

    public int getSignInDays() {
        return signInDays;
    }

    public void setSignInDays(int signInDays) {
        this.signInDays = signInDays;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
