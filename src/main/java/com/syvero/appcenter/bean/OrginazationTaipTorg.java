/*
 * Pair of an organisation id and its VPN token, readable only through getters.
 */
package com.syvero.appcenter.bean;

/**
 * 用户所在组织与其 VPN 令牌
 */
public class OrginazationTaipTorg {
    private String orgId;
    private String vpnToken;

    public String getOrgId() {
        return orgId;
    }

    public String getVpnToken() {
        return vpnToken;
    }
}
