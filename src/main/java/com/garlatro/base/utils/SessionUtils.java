/*
 * Builds and splits session ids of the form mine:talker, reads the domain of a temail, and checks
 * whether a temail is in the contact manager's list of my temails.
 */
package com.garlatro.base.utils;

import android.text.TextUtils;

import com.garlatro.service.chat.ContactManager;

/**
 * 会话id为"我的temail:对方temail"
 */
public class SessionUtils {

    public static String makeSessionId(String myTmail, String talkerTmail) {
        return myTmail + ":" + talkerTmail;
    }

    /**
     * 拆成[我的temail, 对方temail]; 不是这种形式时原样返回一项
     */
    public static String[] separationSessionId(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return new String[0];
        }
        // Splits at the first colon, so "a@x:b:c" gives ["a@x", "b:c"].
        int split = sessionId.indexOf(':');
        return split < 0 ? new String[]{sessionId} : new String[]{sessionId.substring(0, split), sessionId.substring(split + 1)};
    }

    public static String getMyTmail(String sessionId) {
        String[] ids = separationSessionId(sessionId);
        // A single-part or empty id gives an empty string rather than null.
        return ids.length == 2 ? ids[0] : "";
    }

    public static String getTalkerTmail(String sessionId) {
        String[] ids = separationSessionId(sessionId);
        return ids.length == 2 ? ids[1] : "";
    }

    public static String getTmailDomain(String temail) {
        if (TextUtils.isEmpty(temail) || !temail.contains("@")) {
            return "";
        }
        // Uses the last @, so "a@b@c" gives "c".
        return temail.substring(temail.lastIndexOf('@') + 1);
    }

    /**
     * 这个temail在本机登记过
     */
    public static boolean landed(String temail) {
        return !TextUtils.isEmpty(temail) && ContactManager.getInstance().getMyTemailList().contains(temail);
    }
}
