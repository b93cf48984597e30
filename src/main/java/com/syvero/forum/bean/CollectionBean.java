/*
 * Serializable favorite state: the id of the favorite record and an int status code, which is 0
 * until set.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 收藏状态
 */
public class CollectionBean implements Serializable {

    private String collectId;
    private int status;

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
