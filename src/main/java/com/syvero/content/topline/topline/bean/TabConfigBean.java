/*
 * Tab configuration: one resourceUrl string plus a list of TabItemBean entries, each naming an
 * iconType and a title. Unlike most beans here it is not Serializable.
 */
package com.syvero.content.topline.topline.bean;

import java.util.List;

/**
 * 工作台下发的tab配置: 图标目录与各tab的图标类型、标题
 */
public class TabConfigBean {
    private String resourceUrl;
    private List<TabItemBean> list;

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public List<TabItemBean> getList() {
        return list;
    }

    public void setList(List<TabItemBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so entries can be created without an outer TabConfigBean instance.
     */
    public static class TabItemBean {
        private String iconType;
        private String title;

        public String getIconType() {
            return iconType;
        }

        public void setIconType(String iconType) {
            this.iconType = iconType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
