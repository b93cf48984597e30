/*
 * Joins a map into a key=value&key=value string in the map's iteration order, unencoded; a null or
 * empty map gives an empty string.
 */
package com.syvero.network.core.volley.util;

import java.util.Map;

public  class BaseUtil {
    //将map转换成String类型的参数
    public static String mapToStringParams(Map<String,String> map) {
        String parms = "";
        if (map != null) {
            for (String key : map.keySet()) {
                parms += key + "=" + map.get(key) + "&";
            }
        }
        if (parms.length() > 0) {
            parms = parms.substring(0, parms.length() - 1);
        }
        return parms;
    }
}
