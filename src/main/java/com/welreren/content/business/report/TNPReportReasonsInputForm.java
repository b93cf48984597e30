/*
 * Reason-list request carrying only a type string; ReportContract.Model.getReportReasons takes it
 * as its argument.
 */
package com.welreren.content.business.report;

/**
 * 获取举报原因的请求
 */
public class TNPReportReasonsInputForm {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
