/*
 * Keeps a persisted set of blocked temail addresses under the "prohibit" key in TmailSetSp. Each
 * change reads a fresh copy of the set, edits it and writes the whole set back.
 */
package com.garlatro.chat.session.util;

import android.text.TextUtils;

import java.util.Set;

/**
 * 被封禁的temail(登录时服务器答复封禁)
 */
public class ProhibitUtil {

    private static final String KEY = "prohibit";

    public static boolean hasProhibit(String temail) {
        // An empty or null address short-circuits to false before the preferences are read.
        return !TextUtils.isEmpty(temail) && TmailSetSp.get(KEY).contains(temail);
    }

    public static void saveProhibit(String temail) {
        Set<String> set = TmailSetSp.get(KEY);
        set.add(temail);
        TmailSetSp.put(KEY, set);
    }

    public static void removeProhibit(String temail) {
        Set<String> set = TmailSetSp.get(KEY);
        set.remove(temail);
        TmailSetSp.put(KEY, set);
    }
}
