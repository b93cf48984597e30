/*
 * Wrapper holding a list of GovernmentUnitInfo in organizationUnits; the getter and setter pass
 * the reference through unchanged, and there is no default value.
 */
package com.syvero.business.contact.bean;

import java.util.List;

//系统云政务 机构及列表信息
public class GovernmentUnits {
    private List<GovernmentUnitInfo> organizationUnits;

    public List<GovernmentUnitInfo> getOrganizationUnits() {
        return organizationUnits;
    }

    public void setOrganizationUnits(List<GovernmentUnitInfo> organizationUnits) {
        this.organizationUnits = organizationUnits;
    }
}
