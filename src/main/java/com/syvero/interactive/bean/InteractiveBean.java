/*
 * Serializable data holder for one interactive entry. It carries list and search titles with their
 * image addresses, a sequence number, a type string, numeric id and state fields, and creation and
 * update times. Every field is private and is set or read only through its paired getter and
 * setter. The class does no validation or conversion, so any value that is set is returned exactly
 * as it was given.
 */
package com.syvero.interactive.bean;

import java.io.Serializable;

public class InteractiveBean implements Serializable {
    /**
     * Kept as a String, not a date type, so no parsing or formatting is done here.
     */
    private String createTime;

    private int id;
    private String listTitle;  //列表的button
    private String listUrl; //列表gif地址
    /**
     * Stored as an int flag, not a boolean; nothing in this class limits which values it may hold.
     */
    private int nativeState; //是否native
    private String searchTitle;   //搜索tittle
    private String searchUrl; //搜索图片地址
    private int seq;   //序号
    private String toonType; //地址
    private String updateTime;

    /**
     * A boolean state, unlike nativeState; its getter uses the "is" prefix, so bean-style tools
     * see the property as tokenState.
     */
    private  boolean tokenState;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public int getNativeState() {
        return nativeState;
    }

    public void setNativeState(int nativeState) {
        this.nativeState = nativeState;
    }

    public String getSearchTitle() {
        return searchTitle;
    }

    public void setSearchTitle(String searchTitle) {
        this.searchTitle = searchTitle;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getToonType() {
        return toonType;
    }

    public void setToonType(String toonType) {
        this.toonType = toonType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }


    public boolean isTokenState() {
        return tokenState;
    }

    public void setTokenState(boolean tokenState) {
        this.tokenState = tokenState;
    }

}
