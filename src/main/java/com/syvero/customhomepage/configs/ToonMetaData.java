/*
 * Reads manifest meta-data once, at class initialization: the app type (100 when absent) and two
 * optional domain strings.
 */
package com.syvero.customhomepage.configs;

import com.syvero.toon.common.utils.AppContextUtils;

/**
 * manifest中首页模块的配置项：toon_app_type，及可选的首页与评论服务域名
 */
public class ToonMetaData {

    public static final int TOON_APP_TYPE = AppContextUtils.getIntMetaData("toon_app_type", 100);
    public static final String HOMEPAGE_DOMAIN = AppContextUtils.getStringMetaData("HOMEPAGE_DOMAIN");
    public static final String COMMENT_SERVICE_DOMAIN = AppContextUtils.getStringMetaData("COMMENT_SERVICE_DOMAIN");
}
