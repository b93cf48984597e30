/*
 * Holds app-wide constants: intent extra keys, request and result codes, domain prefixes and login
 * domain types, and enumerations kept as strings or ints, plus a default coordinate pair. There is
 * no behavior here. The only computed values are the two QR URLs, which are built once at class
 * load from ToonMetaData.TOON_DOMAIN. A few fields are static but not final, so any caller can
 * reassign them at runtime.
 */
package com.welreren.content.business.util;

import com.welreren.content.business.dependencies.bean.ToonMetaData;

public class CommonConfig {
    public static String APP_NAME = "通toon";
    /**
     * Copies the value APP_NAME has when the class initializes, so assigning APP_NAME later does
     * not change NAME, and assigning NAME does not change APP_NAME.
     */
    public static String NAME = APP_NAME;
    /**
     * Each prefix ends in a dot, so putting it in front of a base host yields a subdomain.
     */
    public static final String P100_DOMAIN = "p100.";
    public static final String T100_DOMAIN = "t100.";
    public static final String T200_DOMAIN = "t200.";
    public static final String WLAN_DOMAIN = "";
    /**
     * Domain type codes are T100 = 1, T200 = 2 and WLAN = 3. The undetermined type below uses -1,
     * outside that positive range, so it never equals a real type.
     */
    public static final int T200_DOMAIN_TYPE = 2;
    public static final int T100_DOMAIN_TYPE = 1;
    //无法确认时的登录类型
    public static final int NULL_DOMAIN_TYPE = -1;
    //wlan domain
    public static final int WLAN_DOMAIN_TYPE = 3;

    /**
     * Small request codes for image sources. The same integers reappear in other code sets in this
     * class, so each set means something only to the screen that reads it.
     */
    public static final int REQ_FROM_PHOTO = 1;
    public static final int REQ_FROM_CAMERA = 2;
    public static final int REQ_FROM_PHOTOEDIT = 3;

    /**
     * Identity codes run 1 through 5 with no zero, so an int left at its default of 0 matches none
     * of them.
     */
    public static final int IDENTITY_STRANGER = 1;
    public static final int IDENTITY_FRIEND = 2;
    public static final int IDENTITY_MANAGE = 3;
    public static final int IDENTITY_EMPLOYEE = 4;
    public static final int IDENTITY_LIST = 5;

    public static final String BACK_TITLE = "backTitle";
    public static final String TITLE = "title";
    /**
     * 分享feed ID
     */
    public static final String FEED_ID = "feedId";
    public static final String FEED = "feed";
    /**
     * 产生数据的原始数据源头字段
     */
    public static final String SOURCE = "source";
    /**
     * 产生数据的原始数据源头为分享
     */
    public static final String RESOLVE = "resolve";
    /**
     * fail:请刷新
     */
    public static final int RESULT_CODE_REFRESH = 12315;

    /**
     * Not final, unlike the neighbouring keys, so reassigning it changes the extra key for every
     * later reader and writer.
     */
    public static String ENTER_TYPE = "enterType";
    /**
     * 进入主页的TAB
     */
    public static final int TOON_MAIN_NOTIFICATION = 0;
    /**
     * Tab indices continue from TOON_MAIN_NOTIFICATION at 0, giving five tabs indexed 0 to 4.
     */
    public static final int TOON_MAIN_CONTACTS = 1;
    public static final int TOON_MAIN_APP = 2;
    public static final int TOON_MAIN_CARD = 3;
    public static final int TOON_MAIN_MY = 4;

    /**
     * Entry types start at 1, so 0 matches none of them.
     */
    public static final int ENTERTYPE_TOONCARD = 1;
    public static final int ENTERTYPE_TOONGROUP = 2;
    public static final int ENTERTYPE_TOONEVENT = 3;
    public static final int ENTERTYPE_TOONORG = 4;
    public static final int ENTERTYPE_TOONSTAFF = 5;
    public static final int ENTERTYPE_TOONUSER = 6;

    public static final String RESULT_TYPE = "resultType";

    /**
     * 定义存在扩展点的Key
     */
    public static final String EXTENSIBLE_NOTICE_RIGHT_MENU_KEY = "noticeRightMenu";
    public static final String EXTENSIBLE_MESSAGE_INPUT_FUNCTION_KEY = "messageInputFunction";
    public static String THEME_STATUS = "theme_status";
    public static String ASPECT = "aspect";
    /**
     * Ends with '?' so query parameters can be appended directly.
     */
    public static final String CODE_DEFAULT_URL = "qrcode.example/index.html?";
    public static final String SCAN_RESULT = "scanResult";
    /**
     * TOON_DOMAIN is joined directly, with no separator, between the scheme and the path. The
     * result is fixed at class initialization.
     */
    public static final String GENERATE_CODE_URL = "http://" + ToonMetaData.TOON_DOMAIN + CODE_DEFAULT_URL;
    public static final String PRE_QRCODE_CHATGROUP_MSG = "http://" + ToonMetaData.TOON_DOMAIN + "appdown.example/joinGroup?";
    public static String IS_REFRESH = "is_refresh";
    public static String CONTACT_FEED = "contact_feed";
    public static final int GET_COMMON_FRIEND = 9;

    /**
     * 注册表中的type ：1：应用、2：链接、3：互动链接
     */
    public static final int REGISTER_TYPE_ALL = -1;
    public static final int REGISTER_TYPE_APP = 1;
    public static final int REGISTER_TYPE_LINK = 2;
    public static final int REGISTER_TYPE_GROUPCHAT_LINK = 3;
    /**
     * 卡片的use_status 0:停用 1:正常 2:移交
     */
    public static final String CARD_USE_STATUS_DISABLE = "0";
    public static final String CARD_USE_STATUS_ENABLE = "1";
    public static final String CARD_USE_STATUS_TRANSFER = "2";
    public static final String CARD_USE_STATUS_AUTHOR = "3";
    /**
     * 动态隐私权限
     */
    public static final String LOCATION_HIDE = "2";
    public static final String LOCATION_SPEC = "0";
    public static final String LOCATION_REAL = "1";
    /**
     * 好友跟动态可见范围枚举
     */
    public static final String PERSONAL = "1";
    public static final String NEIGHBOR = "12";
    public static final String REGION = "10";
    public static final String SCHOOL = "11";
    public static final String COMMUNITY = "9";
    public static final String ENTERPRISE = "2";
    public static final String COMMITTEE = "13";
    public static final String PARENT = "14";
    public static final String EMPLOYEE = "3";
    public static final String TOONGROUP = "5";
    public static final String SERVICE = "103";
    public static final String SERVICE_FT = "101";
    public static final String SERVICE_QZGW = "102";

    /**
     * An int, unlike the string scope codes around it, so it can't be compared to them without
     * conversion.
     */
    public static final int USE_SCOPE_CARD_AND_GROUP = -3;
    public static final String GROUPCHAT = "15";
    public static final int CARD_FRIEND_PART_VISIBLE = 6;

    /**
     * toonLog中dataVersion=4
     */
    public static final String TOONLOG_DATAVERSION = "4";
    /**
     * Single-record logs use data version 6, while the general one above uses 4. Operation types
     * are strings, like the versions.
     */
    public static final String TOONLOG_SINGLE_DATAVERSION = "6";
    public static final String TOONLOG_OPERATIONTYPE_START = "1";
    public static final String TOONLOG_OPERATIONTYPE_EXIT = "2";
    public static final String TOONLOG_OPERATIONTYPE_LOGIN = "5";
    public static final String TOONLOG_OPERATIONTYPE_KILL = "6";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    /**
     * 服务类型枚举
     */
    public static final String TYPE_FT = "101";
    public static final String TYPE_QZ = "102";
    public static final String TYPE_SERVICE = "103";

    /**
     * 卡片类型的分类 0:个人 1:员工 2:组织
     */
    public static final String CARD_TYPE_PERSON = "0";
    public static final String CARD_TYPE_STAFF = "1";
    public static final String CARD_TYPE_ORG = "2";

    /**
     * 默认经纬度
     */
    public static final double DEFAULT_LOCATION_LATITUDE = 39.996598;
    /**
     * Pairs with the latitude above as the default position, in decimal degrees.
     */
    public static final double DEFAULT_LOCATION_LONGITUDE = 116.457803;
    /**
     * 扩展实现消息等级调整
     */
    public static final String FONT_LEVEL_KEY = "fontLevel";

    /**
     * request code
     */
    public static final int CREATE_CARD_FOR_RESULT_PICTURE = 1200;      //拍摄相册返回
    /**
     * The edit result is the picture code plus 1, keeping the two adjacent. The map result sits
     * apart at 1500.
     */
    public static final int CREATE_CARD_FOR_RESULT_PICTURE_EDIT = 1201; //拍摄相册裁剪返回
    public static final int CREATE_CARD_FOR_RESULT_MAP = 1500;          //最近位置返回
    /**
     * These operation codes, 0 to 8, reuse small integers that REQ_FROM_* and IDENTITY_* also use.
     * Only the code that reads them tells them apart.
     */
    public static final int GROUP_INVITE_OPERATE = 1;
    public static final int TENDS_OPERATE = 8;
    public static final int CHOOSE_PEOPLE_OPERATE = 0;
    public static final int SINGLE_CHAT_ADD_FRIENDS = 2;
    public static final int NORMAL_GROUP_CHAT_ADD_FRIENDS = 3;
    public static final int SINGLE_CHAT_SEND_IMG = 4;
    public static final int CHOOSE_CARD_REQUEST = 2013;

    public static final int CREATE_GROUP_CHOOSE_MEMBER = 7;

    /**
     * visit type
     */
    public static final int VISIT_TYPE_NATIVE = 0;
    public static final int VISIT_TYPE_WEB = 1;

    /**
     * business cad type
     */
    public static final String TYPE_CARD = "1";
    public static final String TYPE_COMPANY = "2";
    public static final String TYPE_STAFF = "3";

    /**
     * channel const
     */
    public static final String CARD_TYPE = "cardType";
    public static final String DATA = "data";
    public static final String BE_VISIT_FEED_ID = "beVisitFeedId";
    public static final String VISIT_FEED_ID = "visitFeedId";
    /**
     * Kept as a string rather than an int.
     */
    public static final String PAGE_SIZE = "9999";

    /**
     * The 2000-series request codes run from 2000 to 2013, each value used once, counting
     * CREATE_GROUP (2000) and CHOOSE_CARD_REQUEST (2013).
     */
    public static final int CHOOSE_CARD = 2001;             // 卡片选择
    public static final int CREATE_CARD = 2002;             // 创建卡片
    public static final int CHOOSE_SERVICE_CLASSIFICATION = 2004;//选择服务分类
    public static final int OFFER_CONTACT = 2003;           //选择通讯录好友
    public static final int OTHER_SERVICE_PEOPLE = 2005;    //邀请其他服务类型的人
    public static final int CREATE_NEW_CARD = 2010;         //创建新的卡片
    /**
     * 创建订单的服务类型
     */
    public static final int ADD_SERVICEITEM_PERSONAL = 2008;            //服务号个人订单
    public static final int ADD_SERVICEITEM_COMPANY = 2009;             //服务号单位订单
    public static final int LOCATION_POLICY = 2007;             //选择位置策略策略

    /**
     * other const
     */
    public static final String EXTRA_NORMAL_MEMBERSCOUNT = "groupMenBerCount";
    public static final int SERVICE_GET_RECOMMEND_SERVICE_LIST = 2011;  //获取推荐服务列表
    public static final int SELECT_CONTACT = 2006;            //添加联系人,选择好友或者单位
    public static final int SELECT_COLLEAGUE = 2012;          //选择同事
    public static final int CREATE_GROUP = 2000;              //创建聊天组
}
