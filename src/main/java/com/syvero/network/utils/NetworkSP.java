package com.syvero.network.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syvero.network.api.entitys.TNPGetAppConfigsOut;
import com.syvero.toon.common.utils.AppContextUtils;

/**
 * The network module's own preferences: the CA configuration last pulled from the server.
 */
public class NetworkSP {
    private static final String SP_NAME = "network_sp";
    private static final String KEY_CA_CONFIGS = "ca_configs";

    private static SharedPreferences getSP() {
        return AppContextUtils.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the saved configuration, or null when none was saved
     */
    public static TNPGetAppConfigsOut getCaConfigs() {
        String json = getSP().getString(KEY_CA_CONFIGS, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtil.gson().fromJson(json, TNPGetAppConfigsOut.class);
    }

    public static void setCaConfigs(TNPGetAppConfigsOut out) {
        getSP().edit().putString(KEY_CA_CONFIGS, out == null ? null : JsonUtil.gson().toJson(out)).apply();
    }
}
