/*
 * Helpers for group content: the logged-in identity's card id, read the same way as in FeedUtils,
 * and a membership test on identity codes.
 */
package com.syvero.forum.content.utils;

import android.text.TextUtils;

import com.welreren.content.business.login.util.LoginUtils;

/**
 * 小组内容的工具
 */
public class ForumUtil {

    /**
     * 当前登录身份的名片id
     */
    public static String getDefaultFeedId() {
        return LoginUtils.getInstance().getId();
    }

    /**
     * 身份 1组长 2管理员 3成员 都在小组内
     */
    public static boolean isInGroup(String identity) {
        // TextUtils.equals is null-safe, so a null identity or any other code returns false.
        return TextUtils.equals(identity, "1") || TextUtils.equals(identity, "2") || TextUtils.equals(identity, "3");
    }
}
