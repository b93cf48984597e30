/*
 * Read-only result row for an installed app: ids and numeric type flags plus a title, icon and URL
 * for each of four variants. Only appId has a setter; every other field has just a getter in this
 * class.
 */
package com.syvero.forum.bean;

/**
 * 群组已安装的应用或链接：各端(af/ff/sf/console)的标题、图标和地址；linkType 为 1 时是关联的群聊
 */
public class TNPGetListRegisterAppOutput {

    /**
     * appId and appRegisterId are long here, while TNPDeleteRegisterAppInput carries its ids as
     * strings, so passing them across needs a conversion such as String.valueOf.
     */
    private long appId;

    private long appRegisterId;

    private String companyId;

    /**
     * registerType, linkType and pubStatus are primitive ints, so a missing value reads as 0
     * rather than null.
     */
    private int registerType;

    private int linkType;

    private int pubStatus;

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

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public long getAppRegisterId() {
        return appRegisterId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public int getRegisterType() {
        return registerType;
    }

    public int getLinkType() {
        return linkType;
    }

    public int getPubStatus() {
        return pubStatus;
    }

    public String getAfTitle() {
        return afTitle;
    }

    public String getFfTitle() {
        return ffTitle;
    }

    public String getSfTitle() {
        return sfTitle;
    }

    public String getConsoleTitle() {
        return consoleTitle;
    }

    public String getAfIcon() {
        return afIcon;
    }

    public String getFfIcon() {
        return ffIcon;
    }

    public String getSfIcon() {
        return sfIcon;
    }

    public String getConsoleIcon() {
        return consoleIcon;
    }

    public String getAfUrl() {
        return afUrl;
    }

    public String getFfUrl() {
        return ffUrl;
    }

    public String getSfUrl() {
        return sfUrl;
    }

    public String getConsoleUrl() {
        return consoleUrl;
    }
}
