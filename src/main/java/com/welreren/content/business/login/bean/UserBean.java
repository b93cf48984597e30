/*
 * Serializable holder for the logged-in user's display fields, identity and tokens, filled and
 * read only through plain getters and setters with no checks.
 */
package com.welreren.content.business.login.bean;

import java.io.Serializable;

/**
 * 登录用户信息
 */
public class UserBean implements Serializable {

    /**
     * Every field is a String that starts as null, so each getter returns null until its setter
     * has run.
     */
    private String title;

    private String avatar;

    private String identityId;

    private String identityToken;

    private String personToken;

    private String mobile;

    private String target;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getIdentityToken() {
        return identityToken;
    }

    public void setIdentityToken(String identityToken) {
        this.identityToken = identityToken;
    }

    public String getPersonToken() {
        return personToken;
    }

    public void setPersonToken(String personToken) {
        this.personToken = personToken;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
