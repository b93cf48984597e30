/*
 * An immutable settings-list entry whose id, display name and URL are set once in the constructor.
 * CommonSettingItemAdapter shows its name.
 */
package com.welreren.tuser.common.tnp;

/**
 * 设置列表的一项
 */
public class TNPUserCommonSettingItem {
    private int id;
    private String name;
    private String url;

    public TNPUserCommonSettingItem(int id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
