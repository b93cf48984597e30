// Stand-in for FlutterBoost's Utils: builds a page URL with its parameters as a query string.
package com.idlefish.flutterboost;

import java.util.Map;

public class Utils {
    public static String assembleUrl(String url, Map<String, Object> urlParams) {
        StringBuilder target = new StringBuilder(url);
        if (urlParams == null || urlParams.isEmpty()) {
            return target.toString();
        }
        char sep = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, Object> entry : urlParams.entrySet()) {
            target.append(sep).append(entry.getKey()).append('=').append(entry.getValue());
            sep = '&';
        }
        return target.toString();
    }
}
