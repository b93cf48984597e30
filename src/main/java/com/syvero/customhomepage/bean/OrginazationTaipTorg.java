/*
 * One organization with its id, display name and VPN token string, all readable through getters
 * only.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * 组织(含vpn令牌)
 */
public class OrginazationTaipTorg implements Serializable {

    private String orgId;
    private String orgName;
    private String vpnToken;

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getVpnToken() {
        return vpnToken;
    }
}
