/*
 * Serializable channel description with plain getters and setters; the flags are stored as raw
 * ints for callers to compare, not interpreted here.
 */
package com.syvero.interactive.bean;

import java.io.Serializable;

/**
 * 互动频道: nativeState 0 为原生推荐页, 否则为网页; needLogin 1 需登录; fixed 0 不可删除
 */
public class RecommendedChannelBean implements Serializable {
    /**
     * A long, unlike the int id of recommendation entries.
     */
    private long id;
    private String listTitle;
    private String listUrl;
    private String searchUrl;
    /**
     * Any value other than 0 counts as web, so 1, 2 and -1 all mean the same.
     */
    private int nativeState;
    private int needLogin;
    /**
     * An int defaults to 0 when never set, which by the rule above makes the channel undeletable.
     */
    private int fixed;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getListTitle() {
        return listTitle;
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }

    public String getListUrl() {
        return listUrl;
    }

    public void setListUrl(String listUrl) {
        this.listUrl = listUrl;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    public int getNativeState() {
        return nativeState;
    }

    public void setNativeState(int nativeState) {
        this.nativeState = nativeState;
    }

    public int getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(int needLogin) {
        this.needLogin = needLogin;
    }

    public int getFixed() {
        return fixed;
    }

    public void setFixed(int fixed) {
        this.fixed = fixed;
    }
}
