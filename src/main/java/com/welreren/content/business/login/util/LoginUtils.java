/*
 * Exposes fields of the current user as strings. It is a lazily created singleton, and every
 * getter asks PhenixLoginManager for the user again rather than storing one, so values follow the
 * latest login state. When no user is returned, the getters other than getUserBean yield an empty
 * string.
 */
package com.welreren.content.business.login.util;

import com.welreren.content.business.login.PhenixLoginManager;
import com.welreren.content.business.login.bean.UserBean;

public class LoginUtils {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile LoginUtils utils;

    private LoginUtils() {

    }

    /**
     * The first null check skips locking once the instance exists; the second, under the class
     * lock, stops two threads that both saw null from each building one.
     */
    public static LoginUtils getInstance() {
        if (utils == null) {
            synchronized (LoginUtils.class) {
                if (utils == null) {
                    utils = new LoginUtils();
                }
            }
        }
        return utils;
    }

    public UserBean getUserBean() {
        return PhenixLoginManager.getInstance().getLoginUser();
    }

    /**
     * 获取用户昵称
     *
     * @return 用户昵称
     */
    public String getTitle() {
        UserBean userBean = PhenixLoginManager.getInstance().getLoginUser();
        // The empty default applies only when no user exists; a user whose title is null makes
        // this return null.
        String title = "";
        if (userBean != null) {
            title = userBean.getTitle();
        }
        return title;
    }

    /**
     * 获取用户头像
     *
     * @return 用户头像
     */
    public String getAvatar() {
        UserBean userBean = PhenixLoginManager.getInstance().getLoginUser();
        String avatar = "";
        if (userBean != null) {
            avatar = userBean.getAvatar();
        }
        return avatar;
    }

    public String getTarget() {
        UserBean userBean = PhenixLoginManager.getInstance().getLoginUser();
        String target = "";
        if (userBean != null) {
            target = userBean.getTarget();
        }
        return target;
    }

    public String getId() {
        UserBean userBean = PhenixLoginManager.getInstance().getLoginUser();
        String id = "";
        if (userBean != null) {
            id = userBean.getIdentityId();
        }
        return id;
    }

    public String getToken() {
        UserBean userBean = PhenixLoginManager.getInstance().getLoginUser();
        String token = "";
        if (userBean != null) {
            token = userBean.getIdentityToken();
        }
        return token;
    }

    public String getMobile() {
        UserBean userBean = PhenixLoginManager.getInstance().getLoginUser();
        String token = "";
        if (userBean != null) {
            token = userBean.getMobile();
        }
        return token;
    }

    public String getPersonToken() {
        UserBean userBean = PhenixLoginManager.getInstance().getLoginUser();
        String token = "";
        if (userBean != null) {
            token = userBean.getPersonToken();
        }
        return token;
    }
}
