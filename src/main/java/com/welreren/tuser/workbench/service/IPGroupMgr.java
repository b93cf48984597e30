/*
 * Resolves the service addresses used by the workbench once, when the class is loaded. Each
 * constant asks HttpDns for the first IP of a domain and falls back to the second argument of
 * getDomain when no address comes back.
 */
package com.welreren.tuser.workbench.service;

import android.text.TextUtils;

import com.syvero.tdns.HttpDns;

/**
 * 获取ip分组
 */
public class IPGroupMgr {
    /**
     * These initialisers run on first use of the class, so the lookups happen then and later DNS
     * changes are not picked up.
     */
    public static final String GET_SHENFENMA = getDomain("idcode.service.example", "");
    public static final String GET_XINYONGFEN = getDomain("api.credit.service.example", "");
    public static final String GET_JIFEN = getDomain("api.points.service.example", "");
    public static final String GET_ZHANGHAOSHENSU =  getDomain("appeal.service.example", "");
    public static final String GET_SHENSUJINDU = getDomain("appeal-progress.service.example", "");

    /**
     * Prefers the looked-up address and returns rawIp only when the lookup gives nothing.
     */
    private static String getDomain(String domain, String rawIp) {
        String tDnsIp = getIPFromRouterTable(domain);

        if (!TextUtils.isEmpty(tDnsIp)) {
            return tDnsIp;
        }

        return rawIp;

    }

    private static String getIPFromRouterTable(String domain) {
        String tdns = HttpDns.firstIp(domain);
        if (!TextUtils.isEmpty(tdns)) {
            if (!tdns.endsWith(".com") && !tdns.endsWith("/")) {
                tdns += "/";
            }
            return tdns;
        } else {
            return null;
        }
    }
}
