package com.welreren.tuser.workbench.bean;

import java.util.List;

/**
 * Holds one function group of the personal page, parsed from config-center JSON by
 * JsonConversionUtil or built in code as a fallback. The group adapter reads title, groupDesc,
 * groupUrl and entryList from it, and the fallback group sets only styleType and entryList.
 */
public class UserFunctionConfig {

    /*组标记*/
    private String groupId;
    /*组样式*/
    private String styleType;
    /*行 更多文案*/
    private String groupDesc;
    /*行 更多链接*/
    private String groupUrl;
    /*组序号 */
    private int displayOrder;
    /*标题*/
    private String title;
    /*name*/
    private String name;
    /*组内容*/
    private List<UserFunctionConfigItem> entryList;


    public String getGroupUrl() {
        return groupUrl;
    }

    public void setGroupUrl(String groupUrl) {
        this.groupUrl = groupUrl;
    }

    public String getStyleType() {
        return styleType;
    }

    public void setStyleType(String styleType) {
        this.styleType = styleType;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * May be null, as in a group whose JSON has no entries; the group adapter checks for null and
     * for empty before it uses the list.
     */
    public List<UserFunctionConfigItem> getEntryList() {
        return entryList;
    }

    public void setEntryList(List<UserFunctionConfigItem> entryList) {
        this.entryList = entryList;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
