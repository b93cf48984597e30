/*
 * Holds the workbench's shared constants: the function ids that onItemClick in the presenter
 * matches, app type codes, analytics event names, the config-center key for the personal page
 * groups, and the property names of the click-tracking payload.
 */
package com.welreren.tuser.workbench.config;

/**
 * 工作台配置
 */
public class WorkBenchConfig {
    /**
     * Matched against WorkBenchUserFunctionItem.getId(); any other id opens the item's URL
     * instead.
     */
    public static final int WORKBENCH_MY_ACCOUNT = 1;
    public static final int WORKBENCH_MY_DESK = 2;
    public static final int WORKBENCH_SETTING = 3;

    public static final String APP_TYPE_LOCAL_APP = "1";// android app

    public static final String APP_TYPE_FOR_H5 = "2";// WEB端

    /**
     * 我的页功能项点击 sa统计
     */
    public static final String MY_PAGE = "MYPageClick";

    public static final String MY_PAGE_BASIC = "MYBaseClick";

    public static final String HOME_MY = "HomeMy";

    /**
     * 我的页-我的二维码 sa 统计
     */
    public static final String MYAQR_CODE = "MYAQRCode";

    /**
     * 配置中心 个人中心key
     */
    public static final String USER_FUNCTION_CONFIG_KEY = "UCENTER_HOME_CONFIG";

    /**
     * Keys of the JSON payload sent with the MY_PAGE event.
     */
    public static final String CONFIG_ID = "config_id";
    public static final String CONFIG_URL = "config_url";
    public static final String CONFIG_NAME = "config_name";
}
