/*
 * Carries only a userId string for an incremental group update; it is null until set.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 小组增量请求
 */
public class TNPGroupIncrementalUpdateInputForm implements Serializable {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
