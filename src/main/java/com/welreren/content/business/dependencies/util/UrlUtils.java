package com.welreren.content.business.dependencies.util;

import android.text.TextUtils;

/**
 * 帮助处理url
 */

public class UrlUtils {
    public static final String URL_SCHEME_HTTPS = "https";
    public static final String URL_SCHEME_HTTP = "http";
    public static final String URL_SCHEME_W3C = "www";
    public static final String SCHEME_HTTP = "http://";

    /**
     * 获取Url对应的http协议的URL
     *
     * @param url 潜在的https协议url，如果不是https协议，则直接返回，并不做任何处理
     * @return http协议的URL
     */
    public static String getHttpUrl(String url) {
        // 1.判断是否是https协议
        if (!TextUtils.isEmpty(url) && url.startsWith(URL_SCHEME_HTTPS)) {
            // 2.证明是https协议，将协议改成http协议
            return URL_SCHEME_HTTP + url.substring(URL_SCHEME_HTTPS.length());
        }
        return url;
    }

    /**
     * 插入http协议开头的scheme
     *
     * @return http://-url
     */
    public static String insertScheme(String url) {
        if (!TextUtils.isEmpty(url) && !url.toLowerCase().startsWith(URL_SCHEME_HTTP)) {
            return SCHEME_HTTP + url;
        }
        return url;
    }
}
