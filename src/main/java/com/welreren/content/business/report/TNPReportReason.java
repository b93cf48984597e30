/*
 * Serializable reason entry: an id and a display name, each with a plain setter and getter.
 */
package com.welreren.content.business.report;

import java.io.Serializable;

/**
 * 举报原因
 */
public class TNPReportReason implements Serializable {

    /**
     * Same field names as the chosen-reason fields of ReportListBean, so a selected entry maps
     * across by name.
     */
    private String reasonId;

    private String reasonName;

    public String getReasonId() {
        return reasonId;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public String getReasonName() {
        return reasonName;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }
}
