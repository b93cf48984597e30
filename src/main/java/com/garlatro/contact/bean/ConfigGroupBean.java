/*
 * Holds one configured group for the contacts page: its id and name plus the entries inside it.
 * The nested item class carries each entry's id, title, type, target address and parameter string.
 * Both classes are Serializable, so a group and its entry list can go through Java serialization
 * together.
 */
package com.garlatro.contact.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 通讯录页的一组配置(groupId如CONTACT_GROUP_MYCONTACTS), children为组里的入口
 */
public class ConfigGroupBean implements Serializable {

    /**
     * The group fields have getters only; children alone can be replaced, through setChildren.
     */
    private String groupId;
    private String groupName;
    private List<ConfigItemBean> children;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<ConfigItemBean> getChildren() {
        return children;
    }

    public void setChildren(List<ConfigItemBean> children) {
        this.children = children;
    }

    /**
     * 一个入口: type 1 本地页面, 2 网页(要有openUrl); param为网页来源的JSON
     */
    public static class ConfigItemBean implements Serializable {
        /**
         * Fields are read-only here, with getters and no setters.
         */
        private String itemId;
        private String title;
        private int type;
        private String openUrl;
        private String param;

        public String getItemId() {
            return itemId;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getOpenUrl() {
            return openUrl;
        }

        public String getParam() {
            return param;
        }
    }
}
