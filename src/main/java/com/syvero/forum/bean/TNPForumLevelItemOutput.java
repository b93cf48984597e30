/*
 * One entry in a points history, with the amount, operation type and update date all kept as
 * strings.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 积分明细
 */
public class TNPForumLevelItemOutput implements Serializable {

    /**
     * Stored as text, so any arithmetic on points needs parsing, and a non-numeric value would
     * fail there, not here.
     */
    private String integral;
    private String operationType;
    private String updateDate;

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
