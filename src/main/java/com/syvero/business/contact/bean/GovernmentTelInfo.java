/*
 * Plain data holder for one telephone entry: an id, a title, a number and a summary, all Strings
 * with unchecked getters and setters.
 */
package com.syvero.business.contact.bean;

public class GovernmentTelInfo {
    private String telId;

    private String telTitle;

    /**
     * Kept as a String, so leading zeros, separators or a plus sign survive exactly as written.
     */
    private String telNum;

    private String summary;

    public String getTelId() {
        return telId;
    }

    public void setTelId(String telId) {
        this.telId = telId;
    }

    public String getTelTitle() {
        return telTitle;
    }

    public void setTelTitle(String telTitle) {
        this.telTitle = telTitle;
    }

    public String getTelNum() {
        return telNum;
    }

    public void setTelNum(String telNum) {
        this.telNum = telNum;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
