/*
 * Mutable search keyword entry: the keyword plus the name, address, app title and app icon shown
 * with it, and an int view type.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * 搜索关键词
 */
public class KeyWordBean implements Serializable {

    /**
     * Every string field stays null until its setter is called.
     */
    private String keyWord;
    private String name;
    private String address;
    private String appTitle;
    private String appIcon;
    /**
     * Primitive int, so an entry never given a view type reads as 0.
     */
    private int viewType;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
