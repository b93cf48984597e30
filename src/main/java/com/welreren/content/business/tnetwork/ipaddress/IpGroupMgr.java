/*
 * Process-wide singleton mapping domain names to IpGroup rotations in a concurrent map. Adding a
 * group replaces any earlier one for the same domain. Lookups return the group's current IP, an
 * empty string for an unknown domain, or a caller default when that result is null or empty.
 */
package com.welreren.content.business.tnetwork.ipaddress;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class IpGroupMgr {
    public static final String GET_CARD_TOKEN_SERVER = "/user/getCardToken";

    private static volatile IpGroupMgr mInstance;// 单例

    private ConcurrentHashMap<String, IpGroup> mAllIpGroups = new ConcurrentHashMap<>();

    /**
     * Double-checked locking on the volatile field creates the instance once even when several
     * threads call at the same time.
     */
    public static IpGroupMgr getInstance() {
        if (mInstance == null) {
            synchronized (IpGroupMgr.class) {
                if (mInstance == null) {
                    mInstance = new IpGroupMgr();
                }
            }
        }
        return mInstance;
    }

    private IpGroupMgr() {
    }

    public void addIPGroup(String domain, List<String> ipList) {
        IpGroup group = new IpGroup(ipList);
        mAllIpGroups.put(domain, group);
    }

    /**
     * 获取当前ip组
     */
    public IpGroup getGroup(String domain) {
        return mAllIpGroups.get(domain);
    }

    /**
     * 获取当前集合的当前可使用IP
     */
    public String getIPByDomain(String domain) {
        IpGroup group = mAllIpGroups.get(domain);
        if (group != null) {
            return group.getCurrentIp();
        }
        return "";
    }

    public String getIPByDomain(String domain, String defaultIp) {
        String ip = getIPByDomain(domain);

        // TextUtils.isEmpty covers both the empty string for an unknown domain and the null
        // returned by a group with no IPs.
        if (TextUtils.isEmpty(ip)) {
            ip = defaultIp;
        }

        return ip;
    }
}
