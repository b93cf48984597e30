/*
 * Process-wide registry that maps a domain name to its IPGroup of server addresses. addIPGroup
 * registers a group and replaces any earlier group under the same key. getIPByDomain returns that
 * group's current address. On a miss it re-parses the router info saved in shared preferences
 * through RouterManager.parseDomain, then looks the domain up once more. The string constants are
 * the domain keys, plus the router lookup paths that CoreService.enqueue matches against request
 * URLs.
 */
package com.syvero.network.common;

import android.text.TextUtils;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.solvotec.logger.log.ToonLog;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class IPGroupMgr {

    /**
     * Created lazily by getInstance using double-checked locking. volatile stops threads that skip
     * the lock from seeing a half-built instance.
     */
    private static volatile IPGroupMgr mInstance = null;
    /**
     * A concurrent map, so registrations and lookups can happen on different threads without extra
     * locking.
     */
    private ConcurrentHashMap<String, IPGroup> mAllIpGroups = new ConcurrentHashMap<>();
    public static final String DOMAIN_GROUP_CONTENT = "api.groupcontent.syvero.com";
    public static final String DOMAIN_ACTIVITY = "api.signon.syvero.com";
    public static final String DOMAIN_GIFT = "api.gift.syvero.com";
    public static final String DOMAIN_PAY = "api.pay.syvero.com";
    public static final String DOMAIN_IM = "api.im.syvero.com";
    public static final String DOMAIN_GROUP = "api.group.syvero.com";
    public static final String DOMAIN_CAMS = "apicams.syvero.com";
    /**
     * Holds the same host as DOMAIN_APP, so both keys reach one group.
     */
    public static final String DOMAIN_MSG = "api.app.syvero.com";
    public static final String DOMAIN_DOWNLOAD = "api.appdown.syvero.com";
    public static final String DOMAIN_GROUP_API = "new.group.syvero.com";
    public static final String DOMAIN_FACE = "new.api.facebag.syvero.com";
    public static final String DOMAIN_BUBBLE = "api.unreadtip.syvero.com";
    public static final String DOMAIN_BASIC_ROUTER = "app.syvero.com";
    public static final String DOMAIN_SEARCH = "cardsearch.syvero.com";
    public static final String DOMAIN_APP = "api.app.syvero.com";
    public static final String DOMAIN_REPORT = "api.report.syvero.com";
    public static final String DOMAIN_RESOURCE = "api.resource.syvero.com";
    public static final String DOMAIN_FEED = "api.feed.syvero.com";
    public static final String DOMAIN_FOUND = "api.found.syvero.com";
    public static final String DOMAIN_APP_CONFIG = "api.appconfig.syvero.com";
    public static final String DOMAIN_DATA = "da.syswin.com";
    public static final String DOMAIN_USER_NEW = "new.user.syvero.com";
    public static final String DOMAIN_CARD_NEW = "new.card.syvero.com";
    public static final String DOMAIN_AGENCY = "api.agency.syvero.com";
    public static final String DOMAIN_RECOMMENR_APP = "api.mix.syvero.com";
    public static final String DOMAIN_CHAT = "api.new.groupchat.syvero.com";
    public static final String DOMAIN_INVITE = "invitationprize.syvero.com";
    public static final String DOMAIN_AUTH = "api.authen.syvero.com";
    public static final String DOMAIN_CREDIT = "creditscore.syvero.com";
    public static final String DOMAIN_DOOR_GUARD = "beacon.toon.mobi";//门禁
    public static final String DOMAIN_CONTACT_NEW = "new.contact.syvero.com"; //新的通讯录
    public static final String DOMAIN_CONTACT_CUSTOMER_COOPERATIVE = "bizcontact.qitoon.com"; //针对协作的业务通讯录
    public static final String DOMAIN_CONTACT_CUSTOMER = "bizcustomer.qitoon.com"; //针对客户关系的业务通讯录
    public static final String TOON_DOMAIN_ORG = "new.org.syvero.com";
    public static final String COLLECTION_APP = "api.collect.syvero.com";
    public static final String COLLECTION_TRENDS = "api.css.syvero.com";
    public static final String OPENSEARCH_SEARCH = "opensearch.syvero.com";
    public static final String DOMAIN_PLUGIN ="api.plugin.syvero.com";//插件
    public static final String DOMAIN_GROUP_GATHERING = "groupchatpay.syvero.com";//聚集付
    public static final String DOMAIN_REDPACKET = "redpacket.syvero.com";//红包
    public static final String DOMAIN_INTEGRAL = "integral.syswin.com";
    /**
     * Same value as DOMAIN_V3_API_SOCIALAROUND_SYVERO_COM, which, unlike the other constants, is
     * not final and can be reassigned.
     */
    public static final String USER_SEARCHTYPE = "v3.api.socialaround.syvero.com";
    public static final String BEIJING_DOMAIN = "api.bjtoon.syvero.com";
    public static final String TOON_PROMPTING = "api.prompting.syvero.com";
    public static final String DOMAIN_PAYGATE = "paygate.syvero.com";//支付网关
    public static final String APATCH_SYVERO_COM = "apatch.syvero.com";//Android补丁管理
    public static final String DOMAIN_INIT_APP = "api.initialapp.syvero.com"; //应用初始化
    public static final String DOMAIN_THEME = "api.theme.syvero.com"; //主题资源
    public static final String DOMAIN_BEACON = "ibeacon.toon.mobi";//蓝牙通讯服务器
    public static final String DOMAIN_GATEWAY = "api.community.syvero.com";
    public static final String OPERATINGPLATFORM_SYVERO_COM = "operatingplatform.syvero.com";//运营平台
    public static final String DOMAIN_HOUSE_COMMON = "api.tooncommon.syvero.com";
    public static String DOMAIN_V3_API_SOCIALAROUND_SYVERO_COM = "v3.api.socialaround.syvero.com";

    /**
     * URL fragments that let router lookups bypass the wait list in CoreService.enqueue while
     * other requests wait for routing.
     */
    public static final String APPEND_URL_ROUTER_DOMAIN = "/user/router/domain";
    public static final String APPEND_URL_ROUTER_SERVER = "/user/router/basicRouter";
    public static final String HTTP_DOMAIN_URL_ROUTER_SERVER = "%sapi.router.example";
    public static final String HTTPS_DOMAIN_URL_ROUTER_SERVER = "%sapirouter.example";

    public static IPGroupMgr getInstance() {
        if (mInstance == null) {
            synchronized (IPGroupMgr.class) {
                if (mInstance == null) {
                    mInstance = new IPGroupMgr();
                }
            }
        }
        return mInstance;
    }

    private IPGroupMgr() {
    }

    /**
     * Each call builds a new IPGroup, so registering a domain again resets its rotation to a fresh
     * random start.
     */
    public void addIPGroup(String key, List<String> ipList) {
        IPGroup group = new IPGroup(ipList);
        mAllIpGroups.put(key, group);
    }

    public IPGroup getGroup(String key) {
        return mAllIpGroups.get(key);
    }

    /**
     * 获取im服务器ip地址，不带http://或https://
     */
    public String getImIpAddress() {
        String result = getIPByDomain(DOMAIN_IM);
        if (result != null) {
            if (result.startsWith("http://")) {
                result = result.substring(7);
            } else if (result.startsWith("https://")) {
                result = result.substring(8);
            }
        }
        return result;
    }

    /**
     * 获取指定domain的当前可用IP，如果未注册则先解析本地保存的路由信息
     */
    public String getIPByDomain(String domain) {
        // Example: for an unregistered domain with no saved router info, this returns null without
        // parsing. With saved info, the parse runs again on every miss until the domain is
        // registered. A group with no addresses also yields null.
        IPGroup group = mAllIpGroups.get(domain);
        if (group != null) {
            return group.getCurrentIp();
        } else {
            String routerStr = SharedPreferencesUtil.getInstance().getRouterInfo();
            if (!TextUtils.isEmpty(routerStr)) {
                RouterManager.parseDomain(routerStr);
                group = mAllIpGroups.get(domain);
                if (group != null) {
                    return group.getCurrentIp();
                } else {
                    ToonLog.log_d("IpManager", "domain:[" + domain + "] not registerd");
                    return null;
                }
            }
        }
        return null;
    }
}
