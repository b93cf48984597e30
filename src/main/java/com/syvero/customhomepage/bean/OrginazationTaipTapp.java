/*
 * Links an organization id to the list of apps preloaded for it; both values are getter-only.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 组织的预置应用
 */
public class OrginazationTaipTapp implements Serializable {

    private String orgId;
    private List<OrginazationTaipPreLoadApps> preLoadApps;

    public String getOrgId() {
        return orgId;
    }

    public List<OrginazationTaipPreLoadApps> getPreLoadApps() {
        return preLoadApps;
    }
}
