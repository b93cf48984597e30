/*
 * Resolves the base URLs of the two tissue services through HttpDns lookups keyed by host name.
 * This happens once, in the static initializers, when the class loads.
 */
package com.syvero.trusted.authentication.trustauth.config;

import android.text.TextUtils;

import com.syvero.tdns.HttpDns;

/**
 * 可信身份服务的域名: 从路由表取, 没有时用默认地址
 */
public class IpInterfaceMgr {
    public static final String TISSUE_DOMAIN_KEY = "api.trustauth.syvero.com";
    public static final String TISSUE_PERSONAL_DOMAIN_KEY = "api.trustauth.personal.syvero.com";

    /**
     * 成员的密钥信息(组织的temail)
     */
    public static final String TISSUE_DOMAIN = getDomain(TISSUE_DOMAIN_KEY, "http://trustauth.example/");
    /**
     * 个人temail的注册
     */
    public static final String TISSUE_PERSONAL_DOMAIN = getDomain(TISSUE_PERSONAL_DOMAIN_KEY, "http://trustauth-personal.example/");

    private static String getDomain(String key, String defaultUrl) {
        String ip = HttpDns.firstIp(key);
        if (TextUtils.isEmpty(ip)) {
            return defaultUrl;
        }
        return ip.endsWith("/") ? ip : ip + "/";
    }
}
