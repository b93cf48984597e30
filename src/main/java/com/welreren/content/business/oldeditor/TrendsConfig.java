/*
 * Collects the trends feature's shared constants: server hosts and request paths, Intent and
 * Bundle extra keys, activity request codes, integer codes for feed, media and display types,
 * server error codes, regex patterns and font sizes. Three hosts are resolved through
 * HttpDns.firstIp once, when the class initialises; they and the other fields down to
 * GET_NEW_MESSAGE_COUNT are non-final, as are THUMBNAIL_TYPE and mFlagRecommend, so any code can
 * reassign them for the whole process. The remaining fields are final. Two static helpers,
 * isDelete and isDeletePersonal, map a feed type code to a flag through explicit case lists whose
 * default is true.
 */
package com.welreren.content.business.oldeditor;

import com.syvero.tdns.HttpDns;

/**
 * Description:动态相关配置
 */

public class TrendsConfig {
    /***************************** 网络接口 ***********************************/
    public static String DOMAIN =  HttpDns.firstIp("api.group.syvero.com");  //动态域名
    /**
     * Resolves the same host name as DOMAIN in its own firstIp call; both are computed once at
     * class initialisation and, being non-final, can be reassigned at run time.
     */
    public static String FORUMDOMAIN =  HttpDns.firstIp("api.group.syvero.com");  //动态域名
    public static String UD_DOMAIN =  HttpDns.firstIp("api.contentsupport.syvero.com");  //动态域名
    /**
     * Unlike the three fields above, this host is kept as a name and not passed through firstIp;
     * DOMAIN_TOPIC_SUBSCRIPTION holds the same name.
     */
    public static String TRENDSSUBSCRIBEMAIN = "api.topiccontent.syvero.com";  //动态域名
    /**
     * Holds the same host name as DOMAIN_WORKMATE.
     */
    public static String TRENDSSTAFFMAIN = "api.staffcss.syvero.com";
    public static String COLLECTION_DOMAIN = "api.collect.syvero.com";  //收藏
    /**
     * Request paths from here on begin with a slash and carry no host.
     */
    public static String GET_TRENDS_LIST = "/user/getNewTrendsContentList";                                                                //单个名片动态列表
    public static String GET_PERSONAL_TRENDS_LIST = "/user/getNewCardTrendsList";    //个人名片动态列表

    public static String CREATE_TRENDS_CONTENT = "/user/addTrendsContent";                                                                     //添加动态接口
    public static String ADDGROUPCONTENT = "/user/addGroupContent";                                                                     //添加群动态接口
    public static String ADDTRENDSSUBSCRIBECONTENT = "/user/addContent";                                                                     //添加订阅的内容
    public static String GET_PERSONAL_TRENDS_LIST_FOR_FRAME = "/user/getNewCardTrendsList4Frame";                                              //个人名片动态列表
    public static String GETTRENDSPROMPTING = "/user/getTrendsPrompting";                                                                      //提示气泡      (第一次进入，没有网络走这里)
    public static String GET_NEW_TRENDS_PROMPTING = "/user/getNewTrendsPrompting";                                                             //(第一次进入，有网络走这里)
    /**
     * DO_LIKE_CANCEL and CANCEL_LIKE hold the same path, whereas DO_LIKE and ADD_LIKE hold
     * different ones.
     */
    public static String DO_LIKE_CANCEL="/user/cancelDoLike";    //取消点赞
    public static String DO_LIKE="/user/doLike";                 //点赞

    public static String GET_SHAREINFO="/user/getShareInfo";                 //获取分享信息
    public static String GET_SHARE_COMPLETE_INFO="/user/shareComplete";                 //获取分享COMPLETE信息

    //==========================================================================================================================
    public static String GET_DETAIL_CONTENT = "/user/getNewDetailContentById";         //获取动态详情

    public static String SHARERSSTOTRENDS = "/user/shareRssToTrends";
    public static String SHARECONTENTTOTRENDS="/user/shareContentToTrends";//创建组内分享动态
    public static String GETSHARECONTENTBYID="/user/getShareContentById";
    public static String DELETESHARECONTENT="/user/deleteShareContent";

    /**
     * Same path as GET_LIKE_COMMENT_COUNT_LIST.
     */
    public static String LIKE_COMMENT_NUM_LIST = "/user/getNewLikeCommentCountList";
    public static String LIKE_COMMENT_LIST_BY_RSSID="/user/getCommentAndLikeByRssId";  //获取点赞和评论的列表数据
    public static String DELETE_TRENDS = "/user/deleteTrendsContent";//删除动态
    public static String CANCEL_LIKE = "/user/cancelDoLike";//取消点赞
    public static String LIKE_RECOMMEND_LIST = "/user/getRecommends";//动态推荐列表接口
    /**
     * Same path as UPDATE_CARD_NOT_RECOMMEND_STATUS.
     */
    public static String HIDE_RECOMMEND_LIST = "/user/updateCardNotRecommendStatus";//推荐列表屏蔽接口


    public static String GET_MESSAGE_COUNT="/user/getNotReadTrendsMsgCount";  //获取消息内容数量
    public static String GET_NEW_MESSAGE_COUNT="/user/getNewNotReadTrendsMsgCount";//获取消息内容的个数

    /**
     * From here the paths are static final string constants, which Java inlines into the classes
     * that use them, so a changed value reaches callers only after they are recompiled; the
     * non-final fields above are read at run time instead.
     */
    public static final String CLICK_SUBSCRIBE = "/user/subscribe";
    public static final String CLICK_CANCEL_SUBSCRIBE  = "/user/cancelSubscribe";
    public static final String GET_HOT_BOARD_LIST = "/user/getHottestBoardContentList";//获取最热版块列表
    public static final String GET_NEW_BOARD_LIST = "/user/getBoardContentList";//获取最新版块列表

    public static final String GET_COMMENT_LIST="/user/queryCommentListByRssId";
    //*************************图片收藏新接口******************************
    public static final String GET_FEED_COLLECTIONS_LIST = "/user/getAllRssIds"; //获取自己收藏了哪些rssId

    public static final String UPDATE_CARD_NOT_RECOMMEND_STATUS = "/user/updateCardNotRecommendStatus";//屏蔽名片下的所有动态

    public static final String SEARCHALL = "/user/searchAll";//查询名片
    public static final String SEARCHMOREACTIVITY = "/user/searchMoreActivity";//活动
    public static final String SEARCHMORETRENDS = "/user/searchMoreTrends";//动态

    public static final String GET_CONTENT_LIST_BY_TOPIC_ID = "/user/getNewContentListByTopicId";//获取话题下内容列表
    public static final String GET_ALL_TOPIC = "/user/getAllTopics";//所有话题
    public static final String GET_TOPIC_BY_ID = "/user/getTopicsById";//话题信息

    public static final String GET_SUBSCRIBE_TOPICS = "/user/getSubscribeTopics";

    //话题订阅状态
    public static final String TRENDS_TOPIC_SUBSCRIPTION_STATUS_SUBSCRIBED = "1";
    /**
     * Subscription statuses are strings, so compare them with equals rather than ==.
     */
    public static final String TRENDS_TOPIC_SUBSCRIPTION_STATUS_NOT_SUBSCRIBED = "0";
    /**
     * Same host name as TRENDSSUBSCRIBEMAIN, but final and so fixed at compile time.
     */
    public static final String DOMAIN_TOPIC_SUBSCRIPTION = "api.topiccontent.syvero.com";
    public static final String DOMAIN_WORKMATE = "api.staffcss.syvero.com";
    public static final String DOMAIN_REPORT = "api.report.syvero.com";

    /**
     * Broadcast action strings; sender and receiver must use exactly the same text for an Intent
     * to match.
     */
    public static final String BROADCAST_MAIN_TRENDS_COUNT_REFRESH="broadcast_main_trends_count_refresh";//刷新首页动态未读数量广播
    public static final String BROADCAST_MAIN_TRENDS_SHOW_SPOT_MAP="showSpotMap";

    /**
     * Same path as GET_FEED_NOT_FOLLOWLIST.
     */
    public static final String WORKMATE_NOT_FOLLOW="/user/getFeedNotFollowList";//工作圈获取不关注列表
    public static final String ADD_FEED_NOT_FOLLOW="/user/addFeedNotFollow";//工作圈添加不关注列表
    public static final String ADD_SINGLE_FEED_NOT_FOLLOW="/user/addSingleFeedNotFollow";//工作圈添加不关注单个
    public static final String DELETE_FEED_NOT_FOLLOW="/user/deleteFeedNotFollow";//删除 不关注列表

    public static final String NEW_UNREAD_MESSAGE_LIST = "/user/getNewNotReadTrendsMsgList";//新的新消息列表

    public static final String SAVE_READ_RECEIPT = "/user/saveReadReceipt";//已读回执接口
    public static final String GET_READ_RECEIPT_LIST = "/user/queryReadReceiptListByRssId";//已读回执列表接口

    public static final String ADD_FEED_NOT_ALLOW = "/user/addFeedNotAllow";//轻应用获取允许列表
    public static final String DELETE_FEED_NOT_ALLOW = "/user/deleteFeedNotAllow";//轻应用获取 删除允许列表
    public static final String UPDATE_FEED_NOT_ALLOW_STATUS = "/user/updateFeedNotAllowStatus";//轻应用获取 是否显示列表
    public static final String GET_FEED_NOT_ALLOWLIST = "/user/getFeedNotAllowList";//轻应用获取 不可关注列表
    public static final String ADD_COMMENT = "/user/addComment";//评论分享
    public static final String DELETE_COMMENT = "/user/deleteComment";//删除评论
    public static final String ADD_LIKE = "/user/addLike";//点赞

    public static final String GET_FEED_NOT_FOLLOWLIST = "/user/getFeedNotFollowList";//获取不关注列表
    public static final String DELETE_CONTENT = "/user/deleteContent";//删除动态

    public static final String CONTENTCONFIG = "/user/contentConfig";
    public static final String GET_LIKE_COMMENT_COUNT_LIST = "/user/getNewLikeCommentCountList";//点赞和评论列表接口
    public static final String GET_COMMENT_LIST_BY_CONTENTID = "/user/getCommentListByContentId";//评论列表接口
    public static final String GET_COMPANY_FEED_LIST = "/user/getComFeedList";

    public static final String UPDATE_GROUP_NOT_RECOMMEND_STATUS= "/user/updateGroupNotRecommendStatus";//屏蔽群组
    public static final String GET_CLOUD_TYPE="/user/getCloudType";//获取云吧类型

    //新消息列表
    public static final String MESSAGE_LIST = "/user/getTrendsMsgList";//新消息列表
    public static final String GET_TRENDS_STATUS = "/user/getFeedTrendsSet";//获取动态用户权限设置


    /********************************** 传值标签 **************************/
    public static final String RICH_EDIT_CONFIG = "edit_config";//富编辑配置参数

    public static final int TRENDS_STATUS_SET_TYPE_MY = 0;//我的动态状态设置
    public static final int TRENDS_STATUS_SET_TYPE_OTHER = 1;//其他动态状态设置

    public static final int EDITMODE_WRITE = 1;//我在写一篇文章
    /**
     * Request codes come back in onActivityResult, so codes launched from one screen must differ;
     * the values 0 to 4, 256, 257 and 10030 are all distinct.
     */
    public static final int REQUESTCODE_TO_EDITOR = 0;//跳转编辑界面请求码
    public static final int REQUESTCODE_TO_COMMENT = 1;
    public static final int REQUESTCODE_TO_COMMENT_SHARE = 10030;

    public static final int REQUESTCODE_TO_SHARE_TRENDS = 2;
    public static final int REQUESTCODE_TO_CHANGE_CARD = 3;
    public static final int REQUESTCODE_TO_JOIN_GROUP = 4;
    public static final int REQUESTCODE_TO_COMMENTFRAME_ALBUM = 256;
    public static final int REQUESTCODE_TO_COMMENTFRAME_CAMERA = 257;

    /**
     * TrendsAssist stores the member id under this key when opening RichEditActivity; FEED_ID
     * holds the same text, so both constants address one extra.
     */
    public static final String FEEDID = "feedId";
    public static final String FEED_ID = "feedId";
    public static final String FEED_ID_LIST = "feed_id_list";
    public static final String TRENDSID = "trendsId";
    public static final String TOPICID = "topicId";
    public static final String OPERATOR_FEEDID = "operatorFeedId";
    public static final String CONTENT_Id = "contentId";
    public static final String COMMENT_CONTENT = "comment_content";
    public static final String SHOWNUM = "picture_shownum";
    public static final String MEDIA_INDEX = "media_index";
    public static final String PIC_INDEX = "pic_index";
    public static final String VISIT_FEEDID = "visit_feedId";
    public static final String VISITED_FEEDID = "visited_feedId";
    public static final String VISIT_TYPE = "visit_type";
    public static final String FROM_TRENDS = "from_trends";
    public static final String PIC_URL = "pic_url";
    public static final String LINK_URL = "link_url";
    public static final String LINK_TITLE = "link_title";
    public static final String LINK_SRC = "link_src";
    public static final String LINKBODYTYPE = "linkbody_type";
    public static final String REPLY_READ_STATUS = "read_status";
    public static final String RICH_PERMISSION_TYPE = "permissionType";
    public static final String SHARE_FEED_ID = "shareFeedId";
    public static final String SHARE_TYPE = "shareType";

    public static final String ENTRY_TYPE = "entry_type";
    /**
     * Extra keys are case-sensitive, so "feedid" here and "feedId" in FEEDID name two different
     * extras.
     */
    public static final String DETAIL_FEEDID = "feedid";
    public static final String DETAIL_RSSID = "rssid";
    public static final String IS_HAS_NEW_TRENDS = "is_has_new_trends";
    public static final String IS_RECEIPT_READ = "is_receipt_read";

    //已读回执状态
    public static final int REPLY_READ_DONT = 0;
    /**
     * Read-receipt states run 0 for none needed, 1 for needed and 2 for already read.
     */
    public static final int REPLY_READ_NEED = 1;
    public static final int REPLY_READ_ALREADY = 2;

    //列表展示类型
    public static final int VISIT_TYPE_DETAIL = 0;//列表跳转链接
    public static final int VISIT_TYPE_COMMENT = 1;//已存在，直接跳转到评论

    //详情展示类型
    public static final int DETAIL_DISPLAY_COMMENT = 0;
    public static final int DETAIL_DISPLAY_FAVOUR = 1;
    public static final int DETAIL_DISPLAY_READ = 2;

    //渠道
    public static final int CHANNEL_TREND = 0;
    public static final int CHANNEL_COLLECTION = 1;


    /*********************************** 返回码取值 *****************************/
    public static final int DELETE_SUCCESS = 1;   //删除成功
    public static final int DELETE_FAIL = 0;   //删除失败

    /*********************************** 数据取值 *****************************/
    public static final int TYPE_SOCIAL_FEED = 1;//图文
    /**
     * Feed type codes in this block are all distinct: non-negative ones name content kinds and
     * negative ones mark local entries such as the head, empty, hot, resend and draft items;
     * isDelete and isDeletePersonal switch over them.
     */
    public static final int TYPE_ACTIVITY_FEED = 2;//活动
    public static final int TYPE_SHARE_RSS_FEED = 3;//订阅或者通讯录
    public static final int TYPE_SHARE_HTML_FEED = 4;//分享链接
    public static final int TYPE_COLLEAGUE_FEED = 5;//同事圈
    public static final int TYPE_SHARE_FORUM_FEED = 20;//群动态
    public static final int TYPE_SOCIAL_FEED_COMMON = 9;//创建的普通名片的动态
    public static final int TYPE_SOCIAL_FEED_WRITE = 10;//创建的写文名片的动态
    public static final int TYPE_HEAD_FEED = -2;//头部动态
    public static final int TYPE_EMPTY_FEED = -3;//空动态，无内容的假动态
    public static final int TYPE_RECOMMEND_FEED = -1; //推荐动态
    public static final int TYPE_RECOMMEND_GROUP_FEED = 8;//推荐群
    public static final int TYPE_HOT_FEED = -4;//最热动态
    public static final int TYPE_RECOMMEND_NEW_FEED = 7;//推荐大神
    public static final int TYPE_SOCIAL_FEED_RESEND = -5;//待发送的动态

    /**
     * The two draft codes, -6 and -7, split drafts by card kind in the same way that 9 and 10
     * split the published common and written card feeds.
     */
    public static final int TYPE_SOCIAL_FEED_COMMON_DRAFT = -6;//待发送的动态(普通名片)

    public static final int TYPE_SOCIAL_FEED_WRITE_DRAFT = -7;//待发送的动态(写文名片)

    /**
     * A server code like this one, when it passes through TrendsModelUtil.toObservable, arrives as
     * the code inside an RxError rather than as an emitted value.
     */
    public static final int ERROR_CODE_TOPIC_NOT_EXISTS = 500001;//话题被删除error

    public static final int TYPE_GROUP_UPDATES_FEED= 101;//群更新


    /**
     * 201 is in neither helper's case list, so both isDelete and isDeletePersonal return true for
     * it.
     */
    public static final int TYPE_TRENDS_CONTENT_FEED= 201;


    public static final String RSS_ID = "rssId";
    public static final String RSS_ICON_URL = "iconUrl";
    public static final String RSS_LINK_URL = "linkUrl";
    public static final String RSS_TEXT_CONTENT = "textContent";
    public static final String RSS_SHARE_CONTENT = "shareContent";
    public static final String RSS_TEXT_CONTENT_SUBTITLE = "textContentSubtitle";
    public static final String RSSID_PREFIX_WRITE = "e_";
    public static final String RSSID_PREFIX_COMMON = "n_";

    /*图文类型*/
    public static final int SOCIAL_TYPE_TEXT = 0;
    public static final int SOCIAL_TYPE_PICTURE = 1;
    public static final int SOCIAL_TYPE_MAP = 2;
    public static final int SOCIAL_TYPE_VIDEO = 3;
    public static final int SOCIAL_TYPE_AUDIO = 4;
    public static final int SOCIAL_TYPE_TITLE = 5;

    public static final String RICH_EDIT_FROM = "rich_edit_from";
    public static final String RICH_EDIT_RESULT = "result";
    public static final String RICH_EDIT_HAS_TITLE = "rich_edit_has_title";
    /**
     * 500 lies outside the 0 to 5 range of the SOCIAL_TYPE values, so this view type cannot clash
     * with them.
     */
    public static final int RICH_EDIT_TITLE_VIEW_TYPE = 500;
    public static final String RICH_RECORD_VIDEO_IMG_PATH = "video_img_path";
    public static final String RICH_RECORD_VIDEO_FILE = "video_file";

    public static final String UNREAD_MESSAGE_LIST = "/user/getNotReadTrendsMsgList";//未读消息列表

    /********************************** 样式参数 *************************************/
    public static final String NEW_LINE = "\r|\n";//回车参数
    /**
     * Both strings are regular expressions, not literal text: NEW_LINE matches one carriage return
     * or one line feed, so splitting "a\r\nb" on it gives "a", "", "b"; SPACE_AND_NEW_LINE adds
     * \s, which already covers both, so it matches any single whitespace character.
     */
    public static final String SPACE_AND_NEW_LINE = "\r|\n|\\s";//空格、回车参数

    public static final int fontSize_18 = 18;
    public static final int fontSize_17 = 17;
    public static final int fontSize_16 = 16;
    public static final int fontSize_15 = 15;
    public static final int fontSize_14 = 14;
    public static final int fontSize_13 = 13;
    public static final int fontSize_12 = 12;
    /**
     * 获取动态的配置不关注还是允许权限来设置不同的提示语
     */
    public static final String PERMISSION_TITLE = "permission_title";
    public static final String DELETE_DATA = "deleteData";
    public static final String DELETE_TYPE = "deleteType";
    //============协议 H5 端约定========================

    public static final String APPID = "appId";
    public static final String PARAM_TEXT = "param_text";
    public static final String PARAM_TITLE = "param_title";
    public static final String PARAM_LIMIT_TEXT_NUM = "limit_text_num";
    // 拉起富编辑界面的来源，0是原生自己，1是H5
    public static final String TYPE = "transfer_type";
    public static final int FROM_NATIVE = 0;
    /**
     * Values for the TYPE key, whose text is "transfer_type"; they are unrelated to the TYPE_*
     * feed codes despite the shared prefix.
     */
    public static final int FROM_H5 = 1;

    //动态被删除error
    public static final int ERROR_CODE_TRENDS_NOT_EXISTS = 120006;//动态被删除error code
    //数据不存在error
    public static final int ERROR_CODE_DATA_NOT_EXISTS = 120003;//数据不存在error
    public static final int ERROR_CODE_UNSUPPORTED_VSERSION = 120009;    //当前版本不支持
    //图片缩略图类型
    public static final int THUMBNAIL_FACE = 0;//脸谱墙
    /**
     * THUMBNAIL_TYPE below starts at 0, the value of THUMBNAIL_FACE.
     */
    public static final int THUMBNAIL_NINE = 1;//九宫格
    public static final String TRENDS_LOCAL_FEEDID = "trends_local_feedid";//动态小助手feecId
    public static final String RICH_RECORD_NET_URL = "net_url";//语音url
    public static final String RICH_RECORD_MAX_TIME = "record_max_time";//语音最大长度
    public static final String RICH_RECORD_LOCAL_FILE = "local_file";//本地语音
    public static final String RICH_RECORD_VIDEO_ISSAVE = "video_file_issave";//本地视频
    public static final String RICH_VIDEO_DELETED = "video_deleted";//是否删除视频
    public static final String RICH_INPUT_TEXT_FROM_OUT = "rich_input_text_from_out";//是否是外面传的内容
    public static final String RICH_RECORD_DURATION = "duration";
    public static final String RICH_PHOTO_IMG_PATH = "photo_path";
    public static final String TRENDS_STATUS_SET_TYPE = "trends_status_set_type";

    //编辑页面类型
    public static final String EDIT_MODE = "edit_mode";
    public static final String EDIT_CONTENT = "edit_content";
    /**
     * Non-final static shared by the whole process; any caller may change it, and every later
     * reader sees the new value.
     */
    public static int THUMBNAIL_TYPE = 0; //图片弹出展示方式

    /**
     * 模块类型
     */
    public static final int MODULE_TRENDS = 1;//动态
    /**
     * String.valueOf gives "1" here; a method call is not a constant expression, so this field is
     * set at class initialisation rather than inlined, and it follows MODULE_TRENDS if that value
     * changes.
     */
    public static final String MODEL_TRENDS = String.valueOf(MODULE_TRENDS);
    public static final int MODULE_WORK_MATE = 2;//工作圈
    /**
     * Gives "2" from MODULE_WORK_MATE in the same way.
     */
    public static final String MODEL_WOKEMATE = String.valueOf(MODULE_WORK_MATE);

    /**
     * Same text as MODEL_WOKEMATE, but a separate literal that does not follow MODULE_WORK_MATE.
     */
    public static final String CHOOSE_CARD_MAIN_TRENDS_TYPE = "2";//选择名片进入主动态

    /**
     * 是否展示红色推荐标识
     */
    public static boolean mFlagRecommend = false;//返回动态列表是否为推荐更新：false——否；true——是

    public static final String CONTENT_BOARD_ENVIMENT_TYPE = "content_board_enviment_type";//头部来源消息
    public static final String CONTENT_BOARD_TITLE = "content_board_title";//头部名称
    public static final String CONTENT_BOARD_FEED_TYPE = "content_board_feed_type";//是否是自己发的信息
    public static final int CONTENT_BOARD_ENVIMENT_TYPE_GROUP = 0;//群组
    public static final int CONTENT_BOARD_ENVIMENT_TYPE_ORG = 1;//组织
    public static final int CONTENT_BOARD_ENVIMENT_TYPE_CROUT = 2;//云吧

    public static final int CONTENT_BOARD_FEED_TYPE_STRENGER = 0;//陌生人
    public static final int CONTENT_BOARD_FEED_TYPE_MEMBER = 1;// 成员  包括关注的好友和关注非好友
    public static final int CONTENT_BOARD_FEED_TYPE_HOST = 2; //管理员


    /**
     * Entry types are strings, unlike most codes in this class, which are ints.
     */
    public static final String TYPE_ENTRY_TYPE_INFORMATION = "0";//信息入口
    public static final String TYPE_ENTRY_TYPE_STAFF = "1";//组织入口


    /**
     * 是否删除
     */
    public static boolean isDelete(int shareType) {
        // Returns false for the eight listed types (1, 2, 3, 4, 7, 8, 20 and 101) and true for
        // everything else; for example isDelete(TYPE_COLLEAGUE_FEED), which is 5, falls to the
        // default and returns true, while isDelete(TYPE_SOCIAL_FEED), which is 1, returns false.
        switch (shareType) {
            case TYPE_SHARE_FORUM_FEED://群动态
                return false;
            case TYPE_SHARE_RSS_FEED://订阅或者通讯录
                return false;
            case TYPE_ACTIVITY_FEED://活动
                return false;
            case TYPE_SOCIAL_FEED://图文
                return false;
            case TYPE_SHARE_HTML_FEED://分享链接
                return false;
            case TYPE_RECOMMEND_NEW_FEED://推荐大神
                return false;
            case TYPE_RECOMMEND_GROUP_FEED://推荐群
                return false;

            case TYPE_GROUP_UPDATES_FEED:
                return false;
            // The default also covers 9, 10, 201, every negative placeholder type and any unknown
            // code.
            default:
                return true;
        }
    }



    /**
     * 是否是订阅的个人动态列表
     */
    public static boolean isDeletePersonal(int shareType) {
        // A narrower list than isDelete: only 1, 3, 4 and 20 return false, so activity (2), the
        // two recommend types (7 and 8) and group updates (101) return true here but false there;
        // isDeletePersonal(2) is true while isDelete(2) is false.
        switch (shareType) {
            case TYPE_SHARE_FORUM_FEED://群动态
                return false;
            case TYPE_SHARE_RSS_FEED://订阅或者通讯录
                return false;
            case TYPE_SHARE_HTML_FEED://分享链接
                return false;
            case TYPE_SOCIAL_FEED://图文
                return false;
            default:
                return true;
        }
    }

}
