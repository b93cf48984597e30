/*
 * Event name strings for analytics reporting from the homepage: page entries, ad and notice
 * clicks, card and identity actions, step count reports and service searches. The class holds only
 * static final String constants.
 */
package com.syvero.customhomepage.configs;

public class HSensorsConfigs {

    /*=========神策事件名称开始===============*/
    /*进入市民页*/
    public static final String EVENT_NAME_CITIZEN_PAGE = "HomeCitizenCard";

    /*广告点击*/
    public static final String ADVERTISEMENTCLICK = "AdvertisementClick";

    /*进入首页*/
    public static final String EVENT_NAME_MAIN_HOMEPAGE = "HomePage";

    /*实名认证点击事件*/
    public static final String EVENT_NAME_AUTHEMTICATION = "HRealAuthentication";

    /*我的身份实名认证点击事件*/
    public static final String SENSOR_CARD_MY_IDENTITY_AUTH = "MyIdentityAuth";

    //市民服务中心-更多，点击名片cell功能位更多
    public static final String EVENT_NAME_SERVICEMORE = "HServiceMore";

    //市民服务页-扫码上传，右上角扫描图标点击，触发
    public static final String FZZY_SCANNER = "Scanner";

    //点击我的名片付款码/优惠券
    public static final String PAYMENT_CODE = "PaymentCode";

    //首页顶部小铃铛按钮
    public static final String SMALL_BELL_NOTICE = "SmallBellNotice";

    //首页顶部通知公告
    public static final String HNOTICE_TITLE = "HNoticeTitle";

    //首页顶部通知公告头
    public static final String HNOTICE_HEAD = "HNoticeHead";
    //首页功能点击
    public static final String EVENT_NAME_FIRSTSERIVCE = "HFirstService";

    //首页名片区域点击
    public static final String HMY_CARD = "HMyCard";

    //我的名片查看市民评分
    public static final String EVENT_HMY_CARD_CITY_SCORE = "HMyCardCityScore";

    //我的名片查看更多
    public static final String EVENT_HMY_CARD_MORE = "HMyCardMore";

    //我的名片查看
    public static final String EVENT_HMY_CARD_SEE = "HMyCardSee";

    //步数数据上报
    public static final String HSTEP_COUNT = "HStepCount";

    //社区服务业务点击事件
    public static final String HSERVICE_SEARCH = "HServiceSearch";

    /**
     * Unlike the other constants, this one has no describing comment, and its value does not
     * follow the event naming style of the others.
     */
    public static final String BEIJING_DB = "BJDB";

}
