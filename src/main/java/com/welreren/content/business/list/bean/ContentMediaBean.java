/*
 * Serializable media entry whose boxed type, null until set, uses MediaType codes.
 */
package com.welreren.content.business.list.bean;

import java.io.Serializable;

/**
 * 列表项中的一个媒体, type见MediaType, 0为文字
 */
public class ContentMediaBean implements Serializable {

    private Integer type;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
