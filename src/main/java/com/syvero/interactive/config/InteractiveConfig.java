/*
 * Holds constants for the interaction module: string keys for the search keyword and for a data
 * refresh, request paths for tabs, channels, the my and publish buttons, recommendations and app
 * lists, five service host values, integer codes for feed card types, and a login-required flag.
 * The paths all begin with a slash and carry no host. The host values are computed when the class
 * is initialised. All other fields are compile-time literals.
 */
package com.syvero.interactive.config;

import com.syvero.tdns.HttpDns;

public class InteractiveConfig {
    /**
     * 搜索关键字存储变量
     */
    public static final String KEY_WORD = "search_key_word";
    /**
     * 数据刷新
     */
    public static final String FRESH_DATA = "fresh_data";
    // 获取tab列表
    public static final String GET_INTERACTIVE_TAB_LIST = "/headline/tags";
    // 获取tab更多频道列表
    public static final String GET_INTERACTIVE_MORE_CHANNEL_LIST = "/api/headline/getExtraTag";
    // 获取频道列表
    public static final String GET_INTERACTIVE_CHANNEL_TAB_LIST = "/api/headline/getRecommended";
    //获取我的Url
    public static final String GET_INTERACTIVE_MY = "/button/my";
    //获取发布Url
    public static final String GET_INTERACTIVE_ISSUE = "/button/publish";
    //获制应用推荐列表数据
    public static final String GET_RECOMMEND_LIST = "/api/open/interaction/selectedRecommend/v2";
    //获制应用列表数据
    public static final String GET_APP_LIST = "/interaction/list";

    /**
     * Each of the five host values is computed once by HttpDns.firstIp on its host name, during
     * class initialisation. Because the fields are static final, a value obtained at startup stays
     * in use for the whole process.
     */
    public static final String HP_DOMIN_KEY = HttpDns.firstIp("api.homepage.app.example");

    public static final String INTERACTIVE_DOMIN_KEY = HttpDns.firstIp("api.interaction.app.example");
    public static final String INTERACTIVE_APP_KEY = HttpDns.firstIp("api.interaction-config.app.example");
    public static final String RELEASE_DOMIN_KEY = HttpDns.firstIp("api.interpub.app.example");
    public static final String MY_DOMIN_KEY = HttpDns.firstIp("api.interown.app.example");

    //组合类型-社交类型
    public static final int TYPE_SOCIAL_FEED = 1;
    //组合类型-快应用活动卡
    public static final int TYPE_ACTIVITY_FEED = 2;
    //组合类型-泛资讯类型
    public static final int TYPE_SHARE_RSS_FEED = 3;
    public static final int TYPE_SHARE_HTML_FEED = 4;
    //显示样式-样式#同事圈#
    public static final int TYPE_COLLEAGUE_FEED = 5;
    //应用推荐中最新应用
    public static final int TYPE_RECOMMEND_NEW_FEED = 7;
    public static final int TYPE_RECOMMEND_GROUP_FEED = 8;
    public static final int TYPE_NEWS_BANNER_FEED = 9;
    public static final int TYPE_NEWS_LESS_FEED = 10;
    public static final int TYPE_NEWS_MORE_FEED = 11;
    public static final int TYPE_NEWS_VIDEO_FEED = 12;
    //13.事物-button-banner
    public static final int TYPE_THING_BANNER_FEED = 13;
    //14.事物-button-列表
    public static final int TYPE_THING_PIC_FEED = 14;
    //15.事物-视频-列表
    public static final int TYPE_THING_VIDEO_FEED = 15;
    public static final int TYPE_TOPIC_FEED = 16;
    //17.事物-诉求
    public static final int TYPE_APPEAL = 17;
    /**
     * The codes skip 6, 18 and 19, so they do not form a contiguous range and cannot serve
     * directly as array indexes or as a count of view types.
     */
    public static final int TYPE_BINNER = 20;
    //21.美图轮播
    public static final int TYPE_BEAUTIFUL = 21;
    //22.应急预警
    public static final int TYPE_WARNING = 22;
    //23.1+2"资讯组合"
    public static final int TYPE_ONETWO = 23;

    //是否需要登录
    public static final int NEED_LOGIN = 1;
}
