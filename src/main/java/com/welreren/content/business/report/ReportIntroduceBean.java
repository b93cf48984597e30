/*
 * Data carried into the second report step: who reports, both feeds, the report type and chosen
 * reason, the reported feed's avatar and title, and a conversation snapshot. Its seven string
 * fields share names with TNPReportInputForm fields, so values can be copied across by name. The
 * bean itself is not Serializable, unlike the ReportBean it holds.
 */
package com.welreren.content.business.report;

/**
 * 举报第二步的数据
 */
public class ReportIntroduceBean {

    private String userId;

    private String myFeedId;

    private String reportFeedId;

    private String type;

    private String reasonId;

    private String reportFeedAvatar;

    private String reportFeedTitle;

    /**
     * Null unless set; there is no default instance.
     */
    private ReportBean reportBean;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getReasonId() {
        return reasonId;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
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

    public ReportBean getReportBean() {
        return reportBean;
    }

    public void setReportBean(ReportBean reportBean) {
        this.reportBean = reportBean;
    }
}
