/*
 * Holds shared constants for the content module: service domain strings, bundle and JSON keys,
 * link prefixes, request codes, list sizes, dialog and collection type codes, error codes and a
 * few numeric limits. Every member is static, and four domain fields are not final, so code may
 * reassign them while running and readers see whatever value is current; all other fields are
 * fixed. Several constants share a value under different names, such as the share and report keys
 * for rssId, so they are interchangeable wherever only the value is compared.
 */
package com.welreren.content.business.config;

@SuppressWarnings("unused")
public class ContentConfig {

    /**
     * Not final, unlike DOMAIN_WORKMATE, which holds the same host string as TRENDSSTAFFMAIN but
     * cannot be changed.
     */
    public static String DOMAIN = "css-api.example";//现在是css的
    //工作圈接口
    public static String TRENDSSTAFFMAIN = "staff-api.example";//现在是staff的
    //工作圈Domain
    public static final String DOMAIN_WORKMATE = "staff-api.example";
    //新的接口 话题(topic)
    public static String TRENDSSUBSCRIBEMAIN = "topic-api.example";
    //作用域
    public static final String CONTEXT = "context";
    //结果码成功
    public static final String SUCCESS = "success";

    //获取分享的路劲 ContetJsonConvertUtil
    public static final String PATH_GET_SHARE_INFO = "/user/getShareInfo";
    //流入T+ Scheme tToonViewProvider
    public static final String T_VIEW_PROVIDER = "tToonViewProvider";
    /**
     * The bare scheme name; TOON_PROTOCOL_TOON below writes the "://" form as its own literal
     * instead of building it from this field.
     */
    public static final String TOON_SCHEME = "toon";

    public static final String TOON_PROTOCOL_TOON = "toon://";
    /**
     * Built from the prefix at compile time, so changing TOON_PROTOCOL_TOON changes all three; the
     * frame form ends with an empty params query value.
     */
    public static final String TOON_PROTOCOL_FRAME = TOON_PROTOCOL_TOON + "frame?params=";
    public static final String TOON_PROTOCOL_TREND = TOON_PROTOCOL_TOON + "trends/detail";
    public static final String TOON_PROTOCOL_GROUP = TOON_PROTOCOL_TOON + "group/groupContentDetail";


    //电话flag
    public static final String TEL_FLAG = "tel:";
    //布局管理器显示无延迟的时间
    public static final int CONTENT_LIST_ANIM_TIME_ADD = 0;
    public static final int CONTENT_LIST_ANIM_TIME_REMOVE = 0;
    public static final int CONTENT_LIST_ANIM_TIME_CHANGE = 0;

    //发布按钮形态变化动画时长
    public static final int PUBLISH_BT_ANIMATE_ALPHA_DURATION = 270;
    //点击后显示动画
    public static final int PUBLISH_BT_ANIMATE_SHOW_IMMEDIATELY = 1;

    //分享数据
    public static final String SHARE_KEY_RSSID = "rssId";
    /**
     * Same text as CONTENT_JSON_KEY_CONTENT_ID and REPORT_KEY_CONTENTID, and the key
     * DefaultContentCommentView uses to read its id from the fragment arguments.
     */
    public static final String SHARE_KEY_CONTENTID = "contentId";

    //举报数据
    public static final String REPORT_KEY_REPORTFEEDID = "reportFeedId";
    /**
     * Same string as SHARE_KEY_RSSID, so a bundle filled with one set of keys answers lookups made
     * with the other.
     */
    public static final String REPORT_KEY_RSSID = "rssId";
    public static final String REPORT_KEY_CONTENTID = "contentId";
    public static final String REPORT_KEY_MYFEEDID = "myFeedId";
    public static final String REPORT_KEY_TRENDSID = "trendsId";
    public static final String REPORT_KEY_REPORTTYPE = "reportType";
    //分享兼容type
    public static final String MAP_HOST = "mapProvider";
    /**
     * Six consecutive codes from 0 to 5, distinct within this group.
     */
    public static final int SOCIAL_TYPE_TEXT = 0;
    public static final int SOCIAL_TYPE_PICTURE = 1;
    public static final int SOCIAL_TYPE_MAP = 2;
    public static final int SOCIAL_TYPE_VIDEO = 3;
    public static final int SOCIAL_TYPE_AUDIO = 4;
    public static final int SOCIAL_TYPE_TITLE = 5;

    /**
     * 和接口比对的json的key。如：可根据发现模块，群动态获取parmas存在意义：
     * 有些业务获取不到contentId，如title传参，因此用一个字段保存当前这段json数据
     */
    public static final String CONTENT_JSON_KEY_PARAMS = "params";
    /**
     * 和接口比对的json的key。如：可根据发现模块，群动态获取contentId，获取详情,比较全
     */
    public static final String CONTENT_JSON_KEY_CONTENT_ID = "contentId";

    /**
     * 和接口比对的json的key。如：可根据发现模块，论坛获取forumId，获取详情
     */
    public static final String CONTENT_JSON_KEY_FORUM_ID = "forumId";

    //接口数据线范围
    public static final String CONTENT_LIST_LOAD_SIZE = 20 + "";

    //------------------------------数值------------------------------
    public static final float CONTENT_LIST_MARGIN = 15;
    /**
     * CONTENT_NONE_REQUEST_CODE and CONTENT_REQUEST_CODE_NEGATIVE both hold -1, so either one
     * matches the same request code.
     */
    public static final int CONTENT_NONE_REQUEST_CODE = -1;
    /**
     * The up and down distances mirror each other, +8 and -8.
     */
    public static final int CONTENT_LIST_DISTANCE_PUBLISH_UP = 8;
    public static final int CONTENT_LIST_DISTANCE_PUBLISH_DOWN = -8;
    public static final int CONTENT_REQUEST_CODE_NEGATIVE = -1;
    public static final int CONTENT_REQUEST_CODE_ZERO = 0;
    public static final int CONTENT_REQUEST_CODE_ONE = 1;
    //将 listView 预读 CONTENT_LIST_DISTANCE_ON_PRELOAD 条
    public static final int CONTENT_LIST_DISTANCE_ON_PRELOAD = 10;
    //将 pagerView 预读 CONTENT_LIST_PRELOAD_SIZE 页
    public static final int CONTENT_LIST_PRELOAD_SIZE = 5;
    /**
     * Int counterpart of the string page size above: both hold 20, the string being the constant
     * expression 20 + "", which is "20".
     */
    public static final int CONTENT_LIST_LOAD_DEFAULT_SIZE = 20;

    //启动模式   0-不需要获取result; 1-需要获取result onActivityResult()
    public static final int CONTENT_START_NONE = 0;
    /**
     * Together with CONTENT_START_NONE, the two start modes are 0 and 1.
     */
    public static final int CONTENT_START_FOR_RESULT = 1;

    //本地 图片宽/高比
    public static final float CONTENT_LIST_PIC_RATIO_CEIL = 1.2f;
    /**
     * The floor 0.5 and ceiling 1.2 bracket the default 1; a 600 by 400 image has ratio 1.5, above
     * the ceiling, while 200 by 400 gives exactly the floor.
     */
    public static final float CONTENT_LIST_PIC_RATIO_FLOOR = 0.5f;
    public static final float CONTENT_LIST_PIC_RATIO_DEFAULT = 1f;


    /**
     * The three request codes 1 to 3 differ from each other but reuse the values of
     * CONTENT_REQUEST_CODE_ONE, CONTENT_INT_TWO and CONTENT_INT_THREE.
     */
    public static final int CONTENT_REQUEST_CODE_TO_SHARE = 1;
    public static final int CONTENT_REQUEST_CODE_TO_DETAIL = 2;
    public static final int CONTENT_REQUEST_CODE_TO_EDITOR = 3;


    /**
     * Text forms of the same numbers that the CONTENT_INT_ constants below hold as ints, from -1
     * to 3.
     */
    public static final String CONTENT_STRING_NEGATIVE_ONE = "-1";
    public static final String CONTENT_STRING_ONE = "1";
    public static final String CONTENT_STRING_TWO = "2";
    public static final String CONTENT_STRING_THREE = "3";
    public static final String CONTENT_STRING_ZERO = "0";
    public static final int CONTENT_INT_ONE = 1;
    public static final int CONTENT_INT_NEGATIVE_ONE = -1;
    public static final int CONTENT_INT_ZERO = 0;
    public static final int CONTENT_INT_TWO = 2;
    public static final int CONTENT_INT_THREE = 3;

    /**
     * The default id is the string "0", the same text as CONTENT_STRING_ZERO.
     */
    public static final String CONTENT_LIST_DEFAULT_ID = "0";

    //视频后缀
    public static final String CONTENT_MP4 = ".mp4";
    public static final String CONTENT_VIDEO = "video_";

    /**
     * 点赞状态
     * 未点赞
     * 已点赞
     */
    public static final int CONTENT_LIKE_STATE_UNLIKE = 0;
    public static final int CONTENT_LIKE_STATE_LIKED = 1;

    /**
     * 判断是否还有更多数据
     * 无
     * 有
     * 不支持
     */
    public static final int CONTENT_LIST_HASMORE_FALSE = 0;
    /**
     * A three-way value rather than a boolean: besides 0 and 1, -1 marks a list where this flag is
     * not supported.
     */
    public static final int CONTENT_LIST_HASMORE_TRUE = 1;
    public static final int CONTENT_LIST_HASMORE_NOT_SUPPORT = -1;

    //收藏--个人queryType == typeId
    public static final String COLLECTIONS_TYPE_PERSON = "1";

    //收藏--群组queryType == typeId
    public static final String COLLECTIONS_TYPE_GROUP = "2";

    //收藏--动态queryType == typeId
    public static final String COLLECTIONS_TYPE_TRNEDS = "3";

    //收藏--链接queryType == typeId
    public static final String COLLECTIONS_TYPE_LINK = "4";

    //收藏--文字queryType == typeId
    public static final String COLLECTIONS_TYPE_TEXT = "5";

    //收藏--图片queryType == typeId
    public static final String COLLECTIONS_TYPE_IMG = "6";
    //收藏--声音queryType == typeId
    public static final String COLLECTIONS_TYPE_VOICE = "7";
    //收藏--视频(文件)queryType == typeId
    public static final String COLLECTIONS_TYPE_VEDIO = "8";
    //收藏--文件queryType == typeId
    public static final String COLLECTIONS_TYPE_FILE = "9";
    //收藏--消息飘链接queryType == typeId
    public static final String COLLECTIONS_TYPE_FEED_LINK = "10";
    //收藏--地址queryType == typeId
    public static final String COLLECTIONS_TYPE_POSITION = "11";
    //收藏--论坛内容queryType == typeId
    public static final String COLLECTIONS_TYPE_FORUM_CONTENT = "12";
    //收藏--论坛queryType == typeId
    public static final String COLLECTIONS_TYPE_FORUM = "13";
    //收藏--话题内容queryType == typeId
    public static final String COLLECTIONS_TYPE_TOPIC_CONTENT = "14";


    //举报类型--动态
    public static final String REPORT_TYPE_TRENDS = "5";
    //话题
    public static final String REPORT_TYPE_INFORMATION = "14";
    //论坛
    public static final String REPORT_TYPE_FORUM = "8";

    //权限
    public static final String COMMON_BEAN = "commonBean";
    /**
     * The default of -1 lies below any non-negative index.
     */
    public static final int CONTNET_DETAIL_DEFAULT_MEDIA_INDEX = -1;
    //Contnet list 公共组件调用提供的方法
    public static final String COMMON_DIALOGS = "/commonDialogs";
    public static final String OPERATE_DIALOGS = "/operateDialogs";

    /**
     * 本地我的教联人的FeedId
     */
    public static final String CONTENT_PERSONAL_FEED = "c_";
    /**
     * 本地我的同事的FeedId
     */
    public static final String CONTENT_COMPANY_FEED = "o_";
    public static final String CONTENT_EMPLOYEE_FEED = "s_";

    public static final String CONTENT_NEXUS_5X = "Nexus 5X";

    public static final String TITLE_BAR_RIGHT_ICON_COLOR = "title_bar_right_icon_color";

    public static final String OPERATE_BEAN = "operateBean";

    /**
     * 宿主用到的模块常量
     */
    public static final int MODULE_TRENDS = 1;
    /**
     * Two module codes, 1 and 2, distinct from each other only.
     */
    public static final int MODULE_WORK_MATE = 2;

    /**
     * card Id 取消选择
     */
    public static final String CARD_SELECTION_CANCEL = "-100";


    /**
     * 全局通用的空字符串
     */
    public static final String CONSTANT_EMPTY_STRING = "";

    //评论失败重试
    public static final String COMMENT_RETRY_REFRESH = "comment_retry_refresh";

    public static final String COMMON_DOT_MORE_WHITE_VERTICAL_NEW = "common_dot_more_white_vertical_new";

    //dialog 显示位置
    public static final int CONTENT_DIALOG_POSITION_MIDDLE = 0;
    public static final int CONTENT_DIALOG_POSITION_BOTTOM = 1;

    /**
     * Confirm and cancel are 1 and 2, while the dialog positions above use 0 and 1, so the two
     * groups overlap at 1.
     */
    public static final int CONTENT_DIALOG_CONFIRM = 1;
    public static final int CONTENT_DIALOG_CANCEL = 2;


    //dialog item 响应类型
    public static final int CONTENT_DIALOG_ITEM_COLLECTIONS = 1;
    /**
     * Item action codes run from 1 to 11 with no gaps, and paired actions sit next to each other,
     * such as add and cancel top at 8 and 9.
     */
    public static final int CONTENT_DIALOG_ITEM_CANCEL_COLLECTIONS = 2;
    public static final int CONTENT_DIALOG_ITEM_DEL = 3;
    public static final int CONTENT_DIALOG_ITEM_REPORT = 4;
    public static final int CONTENT_DIALOG_ITEM_SHIELD_TRENDS = 5;
    public static final int CONTENT_DIALOG_ITEM_SHIELD_WORKMATE = 6;
    public static final int CONTENT_DIALOG_ITEM_SHIELD_RECOMMEND = 7;
    public static final int CONTENT_DIALOG_ITEM_ADD_TOP = 8;
    public static final int CONTENT_DIALOG_ITEM_CANCEL_TOP = 9;
    public static final int CONTENT_DIALOG_ITEM_ADD_ELITE = 10;
    public static final int CONTENT_DIALOG_ITEM_CANCEL_ELITE = 11;


    /**
     * Not final, like the other three domain fields, so it can be reassigned at runtime.
     */
    public static String COLLECTION_DOMAIN = "collect-api.example";

    // 错误码--帖子不存在
    public static final int ERROR_CODE_DATA_NOT_EXISTS = 120003;
    // 错误码--动态不存在
    public static final int ERROR_CODE_TRENDS_NOT_EXISTS = 120006;
    // 错误码--话题不存在
    public static final int ERROR_CODE_TOPIC_NOT_EXISTS = 500001;
    // 错误码 - 暂不支持该版本
    public static final int ERROR_CODE_UNSUPPORTED_VERSIONS = 120009;

}
