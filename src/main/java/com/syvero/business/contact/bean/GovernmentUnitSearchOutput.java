/*
 * Same shape as GovernmentUnitOutput: a list of GovernmentUnitInfo in units, null until setUnits
 * assigns it.
 */
package com.syvero.business.contact.bean;

import java.util.List;

public class GovernmentUnitSearchOutput {
    private List<GovernmentUnitInfo> units;

    public List<GovernmentUnitInfo> getUnits() {
        return units;
    }

    public void setUnits(List<GovernmentUnitInfo> units) {
        this.units = units;
    }
}
