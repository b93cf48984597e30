/*
 * Stores named string sets in one private SharedPreferences file that ProhibitUtil and
 * UnfamiliarUtil share under different keys.
 */
package com.garlatro.chat.session.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.tutils.TAppManager;

import java.util.HashSet;
import java.util.Set;

/**
 * 按名字保存的一组temail
 */
final class TmailSetSp {

    private static final String SP_NAME = "garlatro_session_tips";

    private TmailSetSp() {
    }

    private static SharedPreferences preferences() {
        return TAppManager.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    static synchronized Set<String> get(String name) {
        // Returns a new HashSet copy so callers may edit it; Android requires that the set
        // returned by getStringSet never be changed in place.
        return new HashSet<>(preferences().getStringSet(name, new HashSet<String>()));
    }

    static synchronized void put(String name, Set<String> values) {
        // apply writes to disk in the background, but the in-memory preferences update at once, so
        // a following get sees the new set.
        preferences().edit().putStringSet(name, values).apply();
    }
}
