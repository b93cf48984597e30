/*
 * Builds the base addresses and request paths for the homepage services. Most base addresses are
 * resolved once, while the class loads, through a router-table lookup via HttpDns that falls back
 * to a default address. When ToonMetaData supplies an address, that address replaces the lookup.
 * Static fields initialize in the order they appear, so every field built from another must come
 * after it.
 */
package com.syvero.customhomepage.configs;

import android.text.TextUtils;

import com.syvero.tdns.HttpDns;

public class HomepageIPGroupMgr {
    public static final String GLOBAL_SETTINGS = "global/settings";
    /**
     * This key is not final, unlike the others. It is read once when CARD_DOMAIN is initialized,
     * so assigning it after the class loads has no effect on CARD_DOMAIN.
     */
    public static String CARD_SERVICE = "api.ecard.syvero.com";
    public static final String HP_DOMIN_KEY = "api.homepage.syvero.com";
    public static final String CODE_DOMAIN = "api.app.syvero.com";
    public static final String ECARD_DOMIN_KEY = "api.ecard.syvero.com";
    public static final String TORG_DOMIN_KEY = "api.workbench.torg.syvero.com";
    public static final String KEYWORD_SEARCH_KEY = "api.keywordsearch.com";
    public static final String COMMENT_SERVICE_DOMAIN_DOMIN_KEY = "api.comment.service.syvero.com";
    public static final String GET_ADVERTISING = "api/1.0/getAdInfo";

    /**
     * Returns the router-table value for the key when the lookup gives a non-empty string, else
     * defultDomain. Because it is called from static initializers, each final field's result is
     * fixed for the life of the process.
     */
    private static String getDomain(String key, String defultDomain){
        String valueFromRouterTable = getIPFromRouterTable(key);
        if (!TextUtils.isEmpty(valueFromRouterTable)) {
            return valueFromRouterTable;
        } else {
            return defultDomain;
        }
    }
    private static String getIPFromRouterTable(String key){
        String ip = HttpDns.firstIp(key);
        if(TextUtils.isEmpty(ip)){
            return null;
        }
        if (!ip.endsWith(".com")&&!ip.endsWith("/")){
            ip = ip + "/";
        }
        return ip;
    }

    /**
     * There is no ToonMetaData override for this address; it comes only from the router table or
     * the default.
     */
    public static final String ADVERDISING_DOMAIN = getDomain("admanage.syvero.com","http://advertising.example");
    public static final String HOME_PAGE_VERSION = "2.0";
    public static final String KEYWORD_SEARCH_KEY_DEFULT = "http://keywordsearch.example/";
    /**
     * A non-empty ToonMetaData.HOMEPAGE_DOMAIN replaces the lookup for both this field and
     * HOME_PAGE_DOMAIN, so the two then hold the same value.
     */
    public static final String HOME_SEARCH_KEYWORD_DOMAIN = TextUtils.isEmpty(ToonMetaData.HOMEPAGE_DOMAIN) ? getDomain("api.keywordsearch.com",KEYWORD_SEARCH_KEY_DEFULT) : ToonMetaData.HOMEPAGE_DOMAIN;
    public static final String HOME_PAGE_DOMAIN_DEFULT = "https://homepage.example/";
    public static final String HOME_PAGE_DOMAIN = TextUtils.isEmpty(ToonMetaData.HOMEPAGE_DOMAIN) ? getDomain("api.homepage.syvero.com",HOME_PAGE_DOMAIN_DEFULT) : ToonMetaData.HOMEPAGE_DOMAIN; 
    public static final String HOME_PAGE_GANZHI_DOMAIN = "http://perception.example/intelli-percep/";//域名是否可以配
    public static final String HOME_PAGE_ECARD_DOMAIN_DEFULT = "https://ecard.example/";
    public static final String HOME_PAGE_ECARD_DOMAIN_T200 = "http://ecard-test.example";
    /**
     * Here a non-empty HOMEPAGE_DOMAIN selects the fixed T200 address rather than its own value.
     * The router lookup is used only when HOMEPAGE_DOMAIN is empty.
     */
    public static final String HOME_PAGE_ECARD_DOMAIN = TextUtils.isEmpty(ToonMetaData.HOMEPAGE_DOMAIN) ? getDomain("api.ecard.syvero.com",HOME_PAGE_ECARD_DOMAIN_DEFULT) : HOME_PAGE_ECARD_DOMAIN_T200;
    public static final String TORG_DOMAIN_DEFULT = "http://workbench.example/workbench/";
    /**
     * This field and ORGINAZATION_USER_DOMAIN use the same switch, but the override case falls
     * back to their default address. The router table is therefore consulted only when
     * HOMEPAGE_DOMAIN is empty.
     */
    public static final String ORGINAZATION_DOMAIN = TextUtils.isEmpty(ToonMetaData.HOMEPAGE_DOMAIN) ? getDomain("api.workbench.torg.syvero.com",TORG_DOMAIN_DEFULT) : TORG_DOMAIN_DEFULT;

    public static final String ORGINAZATION_USER_DOMAIN_DEFULT = "http://notice.example/";
    public static final String ORGINAZATION_USER_DOMAIN = TextUtils.isEmpty(ToonMetaData.HOMEPAGE_DOMAIN) ? getDomain("api.tnotice.syvero.com",ORGINAZATION_USER_DOMAIN_DEFULT) : ORGINAZATION_USER_DOMAIN_DEFULT;

    /**
     * This one is keyed on ToonMetaData.COMMENT_SERVICE_DOMAIN, not HOMEPAGE_DOMAIN. With neither
     * an override nor a router entry, it uses the homepage default address.
     */
    public static final String COMMENT_SERVICE_DOMAIN = TextUtils.isEmpty(ToonMetaData.COMMENT_SERVICE_DOMAIN) ? getDomain("api.comment.service.syvero.com",HOME_PAGE_DOMAIN_DEFULT) : ToonMetaData.COMMENT_SERVICE_DOMAIN;

    //名片域名，路由表中没有时使用默认域名
    public static String CARD_DOMAIN = TextUtils.isEmpty(HttpDns.firstIp(HomepageIPGroupMgr.CARD_SERVICE)) ? HOME_PAGE_ECARD_DOMAIN_DEFULT : HttpDns.firstIp(HomepageIPGroupMgr.CARD_SERVICE) + "/";
    /**
     * CARD_DOMAIN above calls HttpDns.firstIp twice and always appends "/" to a found value,
     * without the ".com" check made in getIPFromRouterTable. This URL is concatenated once at
     * class loading, so assigning CARD_DOMAIN later does not update it.
     */
    public static String CARD_ENTER_URL = HomepageIPGroupMgr.CARD_DOMAIN + "m/#!/";


    //APP-服务-分组-功能
    public static final String URL_MORESERVICE = "secondpage/info";
    //APP-生活-分组
    public static final String URL_LIFE = "juhe/info";
    //APP分组  首页事件上报
    public static final String URL_HOMEPAGE = "homepage/info";
    public static final String KEYWORD_SEARCH = "keywordSearch";
    
    //首页常使用功能权限校验
    public static final String USER_APPS = "app/filter";

    public static final String MENU_STATE = "menuState";

    public static final String URL_APPROVE = "user/queryUserAuditInfo";

    //首页-after-阅读-绑定通知公告
    public static final String USER_BIND_DOMIN_KEY = "api.tnotice.syvero.com";
    //user/generateCypherTextForBJToon
    public static final String URL_GENERATE_CYPHER_TEXT_FOR_BJTOON = "user/generateCypherTextForBJToon";

    public static final String URL_VISITRECORD = "userVisitRecord/addVisitingRecord";

    //一级页面单个应用服务请求路径
    public static final String SELF_MENU = "server/selfMenu?ids=%1$s";
    /**
     * SELF_MENU and this path are format patterns in which %1$s is the first String.format
     * argument. For example, format(CLICK_APPS, "12") gives "server/clickApp?id=12".
     */
    public static final String CLICK_APPS = "server/clickApp?id=%1$s";

    public static final String USER_SEARCH = "app/search";
    //ecard
    public static final String QUERY_USER_ECARD_LINK_LIST = "ecard/queryUserEcardLinkList";
    //Ecard  tag
    public static final String USER_GANZHI_SEARCH = "app/getServiceTagByServiceName";

    public static final String USER_ECARD_DETAIL = "api/getHideAndNotDecFullDetailJson";

    public static final String URL_LOAD_NOTICE_ITEMS = "notice/list";
    public static final String USER_GET_NAV_SEARCH_CONTENT = "user/getNavSearchContent";

    /**公告-弹窗*/
    public static final String POPUP_INFO = "popup/info";

    /**公告-背景*/
    public static final String BACKGROUND = "settings/info";

    /**地区选择器查询地区列表*/
    public static final String REGION_LIST = "region/list";
    public static final String ROLE_LIST = "role/list";


    //步数上报的地址
    public static final String STEP_COUNTER_DOMAIN = "http://clientdata.example";
    //上报步数的地址
    public static final String UPLOAD_STEP_COUNTER = "step/receive";
    //步数app的h5的地址
    public static final String STEP_COUNTER_APP_URL = "http://steps.example/client/app/index.html";


}
