/*
 * Describes one group chat linked to a group: app and registration ids, chat name, company id,
 * console URL, chat id, image URL, link type, and two sf-prefixed display fields. Every field is a
 * string with direct get and set, and the class applies no checks, defaults or conversions.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 小组关联的群聊
 */
public class GroupChatListBean implements Serializable {

    /**
     * appId and appRegisterId are separate ids; the class never derives one from the other.
     */
    private String appId;
    private String appRegisterId;
    private String chatName;
    private String companyId;
    /**
     * Held as given, with no check that the text forms a valid URL.
     */
    private String consoleUrl;
    private String groupChatId;
    private String imageUrl;
    /**
     * Plain text; nothing in the class limits it to known values.
     */
    private String linkType;
    /**
     * sfIcon and sfTitle sit beside imageUrl and chatName as independent values, and the bean
     * never chooses between them.
     */
    private String sfIcon;
    private String sfTitle;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppRegisterId() {
        return appRegisterId;
    }

    public void setAppRegisterId(String appRegisterId) {
        this.appRegisterId = appRegisterId;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getConsoleUrl() {
        return consoleUrl;
    }

    public void setConsoleUrl(String consoleUrl) {
        this.consoleUrl = consoleUrl;
    }

    public String getGroupChatId() {
        return groupChatId;
    }

    public void setGroupChatId(String groupChatId) {
        this.groupChatId = groupChatId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getSfIcon() {
        return sfIcon;
    }

    public void setSfIcon(String sfIcon) {
        this.sfIcon = sfIcon;
    }

    public String getSfTitle() {
        return sfTitle;
    }

    public void setSfTitle(String sfTitle) {
        this.sfTitle = sfTitle;
    }
}
