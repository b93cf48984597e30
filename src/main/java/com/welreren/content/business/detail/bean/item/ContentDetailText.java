/*
 * Immutable detail item with type code 3 that holds one paragraph of text.
 */
package com.welreren.content.business.detail.bean.item;

/**
 * 详情文字段落
 */
public class ContentDetailText extends AContentDetailItem {

    private final String text;

    public ContentDetailText(String text) {
        super(3);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
