/*
 * Organization list response holding two separate lists: organizations with their VPN tokens, and
 * user-to-organization bindings that share orgId with them.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 组织列表
 */
public class OrginazationTaipResponseBean implements Serializable {

    private List<OrginazationTaipTorg> torg;
    private List<OrginazationUserBindBean> orgUserInfos;

    public List<OrginazationTaipTorg> getTorg() {
        return torg;
    }

    public List<OrginazationUserBindBean> getOrgUserInfos() {
        return orgUserInfos;
    }
}
