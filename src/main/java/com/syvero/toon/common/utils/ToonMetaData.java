/*
 * Reads three manifest meta-data values into constants once, when the class is first initialized;
 * a missing or empty toon_domain becomes an empty string, so TOON_DOMAIN is never null.
 */
package com.syvero.toon.common.utils;

import android.text.TextUtils;

/**
 * manifest中的配置项: HTTPS、toon_domain、toon_app_type
 */
public class ToonMetaData {

    public static final boolean HTTPS = AppContextUtils.getBooleanMetaData("HTTPS");
    public static final String TOON_DOMAIN;
    public static final int TOON_APP_TYPE = AppContextUtils.getIntMetaData("toon_app_type", 100);

    static {
        String domain = AppContextUtils.getStringMetaData("toon_domain");
        TOON_DOMAIN = TextUtils.isEmpty(domain) ? "" : domain;
    }
}
