/*
 * Gives the card id of the logged-in identity by reading the id held by the login singleton.
 */
package com.syvero.forum.content.lib.content.feed.util;

import com.welreren.content.business.login.util.LoginUtils;

/**
 * 名片工具
 */
public class FeedUtils {

    /**
     * 当前登录身份的名片id
     */
    public static String getDefaultFeedId() {
        return LoginUtils.getInstance().getId();
    }
}
