/*
 * Builds a fresh header map for each call from the stored user id and token, the platform name,
 * the app version and the configured toon type.
 */
package com.welreren.tuser.network.header;

import com.syvero.tutils.TAppManager;
import com.welreren.tuser.common.utils.UserCommonConfigs;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户模块请求的默认请求头：当前用户、平台、版本与应用类型
 */
public class DefaultHeader {

    public Map<String, String> buildRequestHeader() {
        Map<String, String> header = new HashMap<>();
        String userId = UserSharedPreferenceUtils.getInstance().getUserId();
        String token = UserSharedPreferenceUtils.getInstance().getToken();
        // Null values become empty strings; e.g. before login both user headers are sent empty.
        header.put("X-Toon-User-ID", userId == null ? "" : userId);
        header.put("X-Toon-User-Token", token == null ? "" : token);
        header.put("X-Platform", "android");
        String version = TAppManager.getVersion();
        header.put("X-App-Version", version == null ? "" : version);
        header.put("toonType", UserCommonConfigs.TOON_TYPE);
        return header;
    }
}
