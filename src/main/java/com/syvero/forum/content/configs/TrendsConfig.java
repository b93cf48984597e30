/*
 * Collects constants shared across the forum content code: an action string and key, integer type
 * codes for feeds and social posts, request codes, backend paths, font sizes and a thumbnail mode.
 * The path strings, the domain and THUMBNAIL_TYPE are static but not final, so any assignment to
 * them is seen by every class that reads them afterwards.
 */
package com.syvero.forum.content.configs;

public class TrendsConfig {

    public static final String ACTION_GROUP_DETAIL_DELETE = "com.syvero.forumcontent.detaildelete";
    public static final String GROUP_DETAIL_DELETE_CONTENTID = "group_detail_delete";

    /***分享类型 begin***/
    //添加新类型，添加到这里

    //图文
    public static final int TYPE_SOCIAL_FEED = 1;

    //普通圈子.
    public static final int TYPE_SOCIAL_FEED_COMMON = 9;

    //编辑状态.
    public static final int TYPE_SOCIAL_FEED_WRITE = 10;

    /***分享类型 end***/

    /***新版朋友圈类型 begin***/
    //圈子类型.
    public static final int SOCIAL_TYPE_TEXT = 0;
    /**
     * The social type codes run 0 to 4 and overlap the share type codes above, since both sets use
     * 1, so a bare int does not tell which set it belongs to.
     */
    public static final int SOCIAL_TYPE_PICTURE = 1;
    public static final int SOCIAL_TYPE_MAP = 2;
    public static final int SOCIAL_TYPE_VIDEO = 3;
    public static final int SOCIAL_TYPE_AUDIO = 4;
    /***末班列表类型 begin***/
    //拍证类型.
    public static final String CHOOSE_CARD_FORUM_CONTENT_TYPE = "3";
    /***末班列表类型 end***/

    /***跳转类型 begin***/
    //原生类型
    public static final String GET_CLOUD_TYPE = "/user/getCloudType";


    /**
     * The request codes run 0 through 11 with no repeats, so a switch over them has no clashing
     * cases.
     */
    public static final int REQUESTCODE_TO_EDITOR = 0;//编辑器
    public static final int REQUESTCODE_TO_COMMENT = 1;//评论
    public static final int REQUESTCODE_TO_SHARE_TRENDS = 2;//转发
    public static final int REQUESTCODE_TO_CHANGE_CARD = 3;//转换身份(拍证)
    public static final int REQUESTCODE_TO_JOIN_GROUP = 4;//访客加入
    public static final int REQUESTCODE_TO_APP_LIBRARY = 5;//直跳应用库
    public static final int REQUESTCODE_TO_PUBLIC = 6;//直跳应用库
    public static final int REQUESTCODE_TO_APP = 7;//直跳应用（通过应用名）
    public static final int REQUESTCODE_TO_FORUM_INFO = 8;//跳转版块设置页
    public static final int REQUESTCODE_TO_FORUM_CHAT_GROUP = 9;//跳转版块话题群页
    public static final int REQUESTCODE_TO_FORUM_SETTING_AVATAR_IMAGE = 10;//跳转设置圈子头像页
    public static final int REQUESTCODE_TO_FORUM_SETTING_BACKGROUND_IMAGE = 11;//跳转设置圈子背景页

    /***跳转类型 end***/

    /*************** Backend URL **************/
    public static String GET_SHARE_COMPLETE_INFO = "/user/shareComplete";
    /**
     * These paths carry no host, and since they are not final they can be replaced at run time for
     * every reader.
     */
    public static String GET_LIKECOMMENT_NUM = "/user/getLikeCommentCountList";
    public static String DO_LIKE = "/user/doLike";
    public static String DO_LIKE_CANCEL = "/user/cancelDoLike";
    public static String GET_SHAREINFO = "/user/getShareInfo";

    public static final int fontSize_5 = 5;
    public static final int fontSize_12 = 12;
    public static final int fontSize_13 = 13;
    public static final int fontSize_14 = 14;
    public static final int fontSize_15 = 15;
    public static final int fontSize_16 = 16;
    public static final int fontSize_17 = 17;
    public static final int fontSize_18 = 18;
    public static final int fontSize_19 = 19;
    public static final int fontSize_20 = 20;

    /*******************domain************************/
        public static String DOMAIN = "api.css.syvero.com";
    /*******************domain************************/

    //缩略图 九宫格/缩略图
    public static final int THUMBNAIL_FACE = 0;
    public static final int THUMBNAIL_NINE = 1;

    /**
     * Selects between THUMBNAIL_FACE (0, the default) and THUMBNAIL_NINE (1); being static and
     * mutable, a change applies to every reader in the process.
     */
    public static int THUMBNAIL_TYPE = THUMBNAIL_FACE;
}
