/*
 * Collects the settings for installing an app or link: the target feedId, registerType, linkType
 * and pubStatus, and a title, icon and URL for each of the af, ff, sf and console variants. Every
 * field is a string with a setter but no getter.
 */
package com.syvero.forum.bean;

/**
 * 为群组安装一个应用或链接的请求
 */
public class TNPRegisterAppInput {

    private String feedId;

    /**
     * The three type fields are strings here while TNPGetListRegisterAppOutput returns the same
     * names as ints, so a value like 1 must be written as "1" when building this request.
     */
    private String registerType;

    private String linkType;

    private String pubStatus;

    /**
     * Titles, icons and URLs come in four parallel sets; each setter is independent, so setting
     * one variant leaves the others null.
     */
    private String afTitle;

    private String ffTitle;

    private String sfTitle;

    private String consoleTitle;

    private String afIcon;

    private String ffIcon;

    private String sfIcon;

    private String consoleIcon;

    private String afUrl;

    private String ffUrl;

    private String sfUrl;

    private String consoleUrl;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setPubStatus(String pubStatus) {
        this.pubStatus = pubStatus;
    }

    public void setAfTitle(String afTitle) {
        this.afTitle = afTitle;
    }

    public void setFfTitle(String ffTitle) {
        this.ffTitle = ffTitle;
    }

    public void setSfTitle(String sfTitle) {
        this.sfTitle = sfTitle;
    }

    public void setConsoleTitle(String consoleTitle) {
        this.consoleTitle = consoleTitle;
    }

    public void setAfIcon(String afIcon) {
        this.afIcon = afIcon;
    }

    public void setFfIcon(String ffIcon) {
        this.ffIcon = ffIcon;
    }

    public void setSfIcon(String sfIcon) {
        this.sfIcon = sfIcon;
    }

    public void setConsoleIcon(String consoleIcon) {
        this.consoleIcon = consoleIcon;
    }

    public void setAfUrl(String afUrl) {
        this.afUrl = afUrl;
    }

    public void setFfUrl(String ffUrl) {
        this.ffUrl = ffUrl;
    }

    public void setSfUrl(String sfUrl) {
        this.sfUrl = sfUrl;
    }

    public void setConsoleUrl(String consoleUrl) {
        this.consoleUrl = consoleUrl;
    }
}
