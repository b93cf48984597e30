package com.syvero.forum.configs;

/**
 * 小组模块的常量
 */
public class ForumConfigs {

    /**
     * 发现页轮播图的服务域名
     */
    public static final String DOMIN_DISCOVERY_API = "api.found.syvero.com";

    /**
     * 选择联系人返回的名片列表
     */
    public static final String CONTACT_FEED_LIST = "contact_feed_list";

    /**
     * 选择位置返回的位置
     */
    public static final String LOCATION_DATA = "location_data";

    /**
     * 获取小组详情时的默认版本
     */
    public static final String DEFAULT_VERSION_FLOAT = "0";
}
