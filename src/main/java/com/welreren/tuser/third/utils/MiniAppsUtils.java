/*
 * Builds a JSON string holding one entry, the given lpToken under the key "lpToken", by converting
 * a HashMap through JsonConversionUtil.
 */
package com.welreren.tuser.third.utils;

import com.syvero.tutils.JsonConversionUtil;

import java.util.HashMap;

public class MiniAppsUtils {

    /**
     * @param lpToken lpToken
     * @return 包含lpToken的json字符串
     */
    public String responseData(String lpToken){
        HashMap<String, String> map = new HashMap<>();
        map.put("lpToken",lpToken);
        return JsonConversionUtil.toJson(map);
    }
}
