/*
 * Serializable risk-control rule whose two fields are exposed only through getters.
 */
package com.syvero.transportation.bean;

import java.io.Serializable;

/**
 * 一条风控规则，inuse为1时生效，unitValue为规则值
 */
public class MuGetQureyRiskRegulateOutput implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as an int, so a response without this field leaves it at 0, which means the rule is not
     * in effect.
     */
    private int inuse;
    private String unitValue;

    public int getInuse() {
        return inuse;
    }

    public String getUnitValue() {
        return unitValue;
    }
}
