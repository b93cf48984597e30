/*
 * Central table of request paths for the contact and government directory screens, plus one base
 * URL resolved when the class loads. getDomain asks getIPFromRouterTable for an address tied to
 * DOMAIN_KEY and falls back to a fixed base URL when none comes back. Most paths carry no leading
 * slash, so they join a base that ends in a slash.
 */
package com.syvero.business.contact.config;

import android.text.TextUtils;

import com.syvero.tdns.HttpDns;

/**
 * 类描述: 请求联系人的接口URL配置类
 * 功能描述: 请在此将接口都配置好
 */
public class ContactIpMgr {

    //http dns 域名 key
    public static final String DOMAIN_KEY = "api.gvcontact.syvero.com";

    public static final String URL_PAGEMESSAGE = "app/message/listMessage";

    public static final String URL_LEAVEMESSAGE = "app/message/leaveMessage";
    public static final String GET_ORG_DETAIL_BY_ORG_CODE = "govorganization/getOrgDetailByOrgCode";
    //初始页面
    public static final String QUERY_PUBLISHED_ORGANIZATION_UNITS = "govorganization/queryPublishedOrganizationUnits";
    //二级单位列表
    public static final String QUERY_UNITS_LIST = "app/dept/listCDept";
    //httpDns的拼接url
    public static final String CONTACT_GOV_UNIT_CONTACT = getDomain(DOMAIN_KEY, "http://contact-api.example/");

    /**
     * 获取首页列表
     */
    public static final String URL_GET_HOMEPAGELIST = "/app/getHomePageList";
    //搜索
    public static final String URL_SEARCH = "contact/search";
    //留言详情
    public static final String URL_MESSAGEDETAIL = "app/message/messageDetail";
    // 查询已经关联的一级单位列表
    public static final String QUERY_LISTOWNDEPT_LIST = "app/dept/listOwnDept";
    //查询未关联的一级单位列表
    public static final String URL_QUERYPRIMARYUNITS = "app/dept/listNotOwnDept";
    //查询已关联的二级单位列表
    public static final String URL_QUERYADDEDPRIMARYUNITLIST = "app/dept/listCDept";
    //添加政务部门
    public static final String URL_ADDPRIMARYUNIT = "app/dept/addDept";
    //删除政务部门
    public static final String URL_DELETEPRIMARYUNIT = "app/dept/deleteOwnDept";
    public static final String URL_ADDCALLRECORD = "feedback/addCallRecord";

    /**
     * Runs during static initialization of CONTACT_GOV_UNIT_CONTACT, so the result is fixed for
     * the life of the class; a lookup that yields null or an empty string returns defaultUrl
     * instead.
     */
    private static String getDomain(String domain, String defaultUrl) {
        String ipFromRouterTable = getIPFromRouterTable(domain);
        if (!TextUtils.isEmpty(ipFromRouterTable)) {
            return ipFromRouterTable;
        }
        return defaultUrl;
    }

    /**
     * 获取全路径的URL
     *
     * @param domain 请求的域名的idKey
     * @return 完整的URL
     */
    private static String getIPFromRouterTable(String domain) {
        // TextUtils.isEmpty treats null and an empty string alike, so either outcome of the lookup
        // ends in null below.
        String ip = HttpDns.firstIp(domain);
        if (!TextUtils.isEmpty(ip)) {
            // Normalizes to a trailing slash so relative paths append cleanly: a result "host"
            // becomes "host/", while "host/" is returned as is, avoiding a doubled slash.
            if (ip.endsWith("/")) {
                return ip;
            } else {
                return ip + "/";
            }
        } else {
            return null;
        }
    }
}
