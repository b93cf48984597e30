package com.syvero.network.utils;

import com.google.gson.Gson;

/**
 * The one Gson the network code shares.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson gson() {
        return GSON;
    }
}
