/*
 * Plain mutable data holder for one collection menu entry: an id, its display text and a state
 * code.
 */
package com.syvero.forum.content.lib.content.bean;

/**
 * 收藏菜单项：type 1 未收藏，2 已收藏
 */
public class CollectionsClickBean {

    private String collectionId;
    private String collectionString;
    /**
     * Any int is accepted here; nothing checks it, so callers must keep to the 1/2 convention
     * themselves.
     */
    private int type;

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public String getCollectionString() {
        return collectionString;
    }

    public void setCollectionString(String collectionString) {
        this.collectionString = collectionString;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
