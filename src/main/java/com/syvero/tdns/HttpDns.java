package com.syvero.tdns;

import android.text.TextUtils;

import com.syvero.network.common.IPGroupMgr;

/**
 * Resolves a domain key to the address the route table holds for it, the same table the network
 * requests use (IPGroupMgr, filled by RouterManager).
 */
public class HttpDns {

    /**
     * @param domain a domain key such as "api.group.syvero.com", with or without a scheme
     * @return the current address of the key, e.g. "http://10.0.0.1:8080", or null when the route
     * table has no entry for it
     */
    public static String firstIp(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return null;
        }
        int scheme = domain.indexOf("://");
        String key = scheme >= 0 ? domain.substring(scheme + 3) : domain;
        return IPGroupMgr.getInstance().getIPByDomain(key);
    }
}
