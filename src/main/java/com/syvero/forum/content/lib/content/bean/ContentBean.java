/*
 * Mutable holder for the media type code of one rich-text item; type is a boxed Integer, so it may
 * be null.
 */
package com.syvero.forum.content.lib.content.bean;

/**
 * 富文本内容中的一项，type为媒体类型
 */
public class ContentBean {

    private Integer type;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
