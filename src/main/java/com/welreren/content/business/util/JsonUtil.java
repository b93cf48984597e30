/*
 * Holds one shared Gson instance; Gson is thread-safe, so every caller can reuse it.
 */
package com.welreren.content.business.util;

import com.google.gson.Gson;

/**
 * 共用的Gson
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static Gson gson() {
        return GSON;
    }
}
