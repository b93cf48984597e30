/*
 * Builds the header map for advertising requests from stored user data and app metadata.
 */
package com.syvero.launcher.business.service;

import com.syvero.tutils.TAppManager;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

import java.util.HashMap;

public class Header {

    /**
     * 广告请求头：平台、应用类型与当前用户
     */
    public static HashMap<String, String> getAdverdisingHeader() {
        HashMap<String, String> headers = new HashMap<>();
        String userId = UserSharedPreferenceUtils.getInstance().getUserId();
        String token = UserSharedPreferenceUtils.getInstance().getToken();
        headers.put("X-Platform", "android");
        String version = TAppManager.getVersion();
        // Nulls become empty strings because Retrofit's HeaderMap rejects null values.
        headers.put("X-App-Version", version == null ? "" : version);
        // Taken from the toon_app_type meta-data, or 100 when it is absent, and sent as a string.
        headers.put("toonType", "" + TAppManager.getIntMetaData("toon_app_type", 100));
        headers.put("X-Toon-User-ID", userId == null ? "" : userId);
        headers.put("X-Toon-User-Token", token == null ? "" : token);
        return headers;
    }
}
