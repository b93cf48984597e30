/*
 * Tracks which temails received messages from strangers, in a persisted set under the "unfamiliar"
 * key in TmailSetSp. hasSpUnfamiliar is true while at least one entry remains. Entries are added
 * or removed one at a time, or cleared all at once.
 */
package com.garlatro.chat.session.util;

import java.util.Set;

/**
 * 收到陌生人消息的temail, 会话页据此显示陌生人提示
 */
public class UnfamiliarUtil {

    private static final String KEY = "unfamiliar";

    public static boolean hasSpUnfamiliar() {
        return !TmailSetSp.get(KEY).isEmpty();
    }

    public static void saveSpUnfamiliar(String temail) {
        Set<String> set = TmailSetSp.get(KEY);
        set.add(temail);
        TmailSetSp.put(KEY, set);
    }

    public static void removeSpUnfamiliar(String temail) {
        Set<String> set = TmailSetSp.get(KEY);
        set.remove(temail);
        TmailSetSp.put(KEY, set);
    }

    public static void clearSpUnfamiliar() {
        // Writes an empty set rather than removing the key; later reads return an empty set either
        // way.
        TmailSetSp.put(KEY, new java.util.HashSet<String>());
    }
}
