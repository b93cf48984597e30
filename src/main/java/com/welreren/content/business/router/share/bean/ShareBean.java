/*
 * Serializable share-panel data: an int source code, the id of the shared object, and one map per
 * share channel, all with plain accessors.
 */
package com.welreren.content.business.router.share.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * 分享面板的数据: 分享来源、分享对象的id和各分享渠道的内容
 */
public class ShareBean implements Serializable {

    /**
     * Primitive int, so an unset source reads as 0.
     */
    private int shareSource;

    private String shareId;

    /**
     * Typed as ArrayList, which is Serializable; every Map and Object value inside must also be
     * Serializable or serializing the bean fails.
     */
    private ArrayList<Map<String, Object>> list;

    public int getShareSource() {
        return shareSource;
    }

    public void setShareSource(int shareSource) {
        this.shareSource = shareSource;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public ArrayList<Map<String, Object>> getList() {
        return list;
    }

    public void setList(ArrayList<Map<String, Object>> list) {
        this.list = list;
    }
}
