/*
 * Abstract, Serializable base for content media elements that carries only a type code string
 * shared by every subclass.
 */
package com.welreren.content.business.bean.meida;

import java.io.Serializable;

/**
 * 内容中的一个媒体元素, type见MediaType
 */
public abstract class AMediaElement implements Serializable {

    /**
     * Holds a MediaType code such as "1" for IMAGE. Nothing here checks it against the subclass.
     */
    protected String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
