/*
 * Resolves the base URLs for the affair API and the search service, and holds the relative request
 * paths that are joined to them. Each domain constant is computed once, when the class
 * initializes. getDomain asks HttpDns for the first address under a key, adds a trailing slash
 * where needed, and falls back to the given default URL when the lookup yields nothing. Because
 * the results are static finals, later changes in the router table are not seen by these
 * constants.
 */
package com.syvero.customhomepage.affair.configs;

import android.text.TextUtils;

import com.syvero.tdns.HttpDns;

/**
 * 智慧政务路由表字段配置
 */

public class AffairPageIPGroupMgr {
    public static final String AFFAIR_DOMIN_KEY = "api.matters.syvero.com";
    public static final String AFFAIR_PAGE_DOMAIN = AffairPageIPGroupMgr.getDomain(
            AffairPageIPGroupMgr.AFFAIR_DOMIN_KEY, "http://affair-api.example:12601/matters-api/");
    /**
     * Looked up under the search key AFFAIR_SEARCH_DOMIN_KEY, so search requests go to the search
     * service rather than the affair API host.
     */
    public static final String AFFAIR_SRRVER_SEARCH_DOMAIN_DEFULT = AffairPageIPGroupMgr.getDomain(
            AffairPageIPGroupMgr.AFFAIR_SEARCH_DOMIN_KEY, "http://service-portal.example/");
    /**
     * This key is used above through the class name. Because it is a constant string, it already
     * has its value when the search domain is computed, so declaration order does not matter.
     */
    public static final String AFFAIR_SEARCH_DOMIN_KEY = "api.homepage.affair.optimizesearch.syvero.com";
    public static final String ARRAIR_URL_HOMEPAGE = "homepage/info";
    public static final String URL_LOAD_NOTICE_ITEMS = "notice/list";
    public static final String ARRAIR_SEARCH = "app/searchAll";
    public static final String ARRAIR_WORK = "role/info ";
    public static final String ARRAIR_BACKGROUND = "settings/info";

    /**
     * Returns the router-table address for key, or defaultUrl when the lookup gives null or an
     * empty string.
     */
    private static String getDomain(String key, String defaultUrl) {
        String domain;
        domain = getIPFromRouterTable(key);
        if (TextUtils.isEmpty(domain)) {
            return defaultUrl;
        }
        return domain;
    }

    private static String getIPFromRouterTable(String domainKey) {
        String fistIP = HttpDns.firstIp(domainKey);
        if (!TextUtils.isEmpty(fistIP)) {
            // An address ending in ".com" or "/" comes back unchanged; any other address gets "/"
            // appended, so "host:9000" becomes "host:9000/".
            if (fistIP.endsWith(".com") || fistIP.endsWith("/"))
                return fistIP;
            else
                return fistIP + "/";
        } else
            return null;
    }
}
