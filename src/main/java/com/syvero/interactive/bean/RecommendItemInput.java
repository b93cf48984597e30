/*
 * A plain holder for one user's id, phone, auth level, name, toonNo and sex, all kept as unchecked
 * strings. Like RecommendInput, it does not implement Serializable, so it cannot go where a
 * Serializable is required, such as an Intent extra.
 */
package com.syvero.interactive.bean;

/**
 * 用户信息
 */
public class RecommendItemInput {
    private String userId;
    private String phone;
    private String authLevel;
    private String userName;
    private String toonNo;
    private String sex;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAuthLevel() {
        return authLevel;
    }

    public void setAuthLevel(String authLevel) {
        this.authLevel = authLevel;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
