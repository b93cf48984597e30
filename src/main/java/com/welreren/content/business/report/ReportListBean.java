/*
 * Data for choosing a report reason, with plain accessors and no checks. It names the notice page,
 * both feeds, the report type, the reported feed's avatar and title, the chosen reason's id and
 * name, and the full reason list.
 */
package com.welreren.content.business.report;

import java.util.List;

/**
 * 举报第一步的数据: 需知页面地址、双方feedId、类型、选中的原因和原因列表
 */
public class ReportListBean {

    /**
     * The field is spelled upper-case URL; a mapper keyed on field names will expect that exact
     * spelling.
     */
    private String URL;

    private String myFeedId;

    private String reportFeedId;

    private String type;

    private String reportFeedAvatar;

    private String reportFeedTitle;

    /**
     * Nothing here ties reasonId and reasonName to an entry in reportData; callers must keep the
     * three consistent.
     */
    private String reasonId;

    private String reasonName;

    /**
     * Holds TNPReportReason objects, which are Serializable, though this bean itself is not.
     */
    private List<TNPReportReason> reportData;

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getReportFeedId() {
        return reportFeedId;
    }

    public void setReportFeedId(String reportFeedId) {
        this.reportFeedId = reportFeedId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReportFeedAvatar() {
        return reportFeedAvatar;
    }

    public void setReportFeedAvatar(String reportFeedAvatar) {
        this.reportFeedAvatar = reportFeedAvatar;
    }

    public String getReportFeedTitle() {
        return reportFeedTitle;
    }

    public void setReportFeedTitle(String reportFeedTitle) {
        this.reportFeedTitle = reportFeedTitle;
    }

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

    public List<TNPReportReason> getReportData() {
        return reportData;
    }

    public void setReportData(List<TNPReportReason> reportData) {
        this.reportData = reportData;
    }
}
