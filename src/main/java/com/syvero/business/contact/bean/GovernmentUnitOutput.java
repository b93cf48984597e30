/*
 * Wrapper holding a list of GovernmentUnitInfo in units; the field stays null until setUnits is
 * called.
 */
package com.syvero.business.contact.bean;

import java.util.List;

public class GovernmentUnitOutput {
    private List<GovernmentUnitInfo> units;

    public List<GovernmentUnitInfo> getUnits() {
        return units;
    }

    public void setUnits(List<GovernmentUnitInfo> units) {
        this.units = units;
    }
}
