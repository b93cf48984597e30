/*
 * Mutable, Serializable bean for one entry row on the contacts page. ContactCustomView renders a
 * list of these, removes rows by itemId or groupId, and rewrites number.
 */
package com.garlatro.contact.bean;

import java.io.Serializable;

/**
 * 通讯录页顶部的一个入口: 所在组(groupId)、标题、类型(1 本地页面, 2 网页)、打开的地址和网页来源参数
 */
public class ExtraCustomParam implements Serializable {

    private String groupId;
    private String itemId;
    private String title;
    private int type;
    private String openUrl;
    private String param;
    /**
     * Kept as spelled; nothing in the shown code reads it.
     */
    private String temail;
    /**
     * ContactCustomView shows this after the title, as "Title (n)", when n is above 0 and no
     * per-row checked list overrides it. syncMailGroupItemView sets it to the member count.
     */
    private int number;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getTemail() {
        return temail;
    }

    public void setTemail(String temail) {
        this.temail = temail;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
