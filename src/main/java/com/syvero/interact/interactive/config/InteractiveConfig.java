/*
 * Resolves service base addresses once, when the class is first initialized, through HttpDns
 * lookups keyed by host names, falling back to fixed defaults. Because the results are static
 * finals, later changes to the lookups are not seen.
 */
package com.syvero.interact.interactive.config;

import android.text.TextUtils;

import com.syvero.tdns.HttpDns;

/**
 * 接口地址配置
 */
public class InteractiveConfig {
    public static final String KEY_WORD = "search_key_word";
    public static final String INTERACTIVE_DOMIN_KEY = "api.homepage.fzinteraction.syvero.com";
    public static final String MY_DOMIN_KEY = "api.homepage.fzinterown.syvero.com";
    public static final String RELEASE_DOMIN_KEY = "api.homepage.fzinterpub.syvero.com";
    public static final String RECOMMEND_DOMAIN_DEFAULT = "http://recommend.example";
    public static final String DOMAIN = getDomain(INTERACTIVE_DOMIN_KEY, "http://interact.example");
    /**
     * Uses the same lookup key as DOMAIN, so it falls back to its own default only when that
     * lookup returns nothing.
     */
    public static final String RECOMMEND_DOMAIN = getDomain(INTERACTIVE_DOMIN_KEY, RECOMMEND_DOMAIN_DEFAULT);
    public static final String GET_INTERACTIVE_TAB_LIST = "api/headline/tags";       //资讯分类列表
    /**
     * Both become empty strings when their lookups return nothing.
     */
    public static final String MY_URL = getDomain(MY_DOMIN_KEY, "");
    public static final String RELEASE_URL = getDomain(RELEASE_DOMIN_KEY, "");
    public static final String GET_RECOMMEND_LIST = "api/open/interaction/selectedRecommend";

    public static final int TYPE_BINNER = 20;
    public static final int TYPE_BEAUTIFUL = 21;
    public static final int TYPE_WARNING = 22;
    public static final int TYPE_ONETWO = 23;

    private static String getDomain(String key, String ip) {
        String domain = getIPFromRouterTable(key);
        return !TextUtils.isEmpty(domain) ? domain : ip;
    }

    private static String getIPFromRouterTable(String domainName) {
        String ip = HttpDns.firstIp(domainName);
        if (!TextUtils.isEmpty(ip)) {
            if (ip.endsWith(".com") || ip.endsWith("/")) {
                return ip;
            } else {
                return ip + "/";
            }
        }
        return null;
    }
}
