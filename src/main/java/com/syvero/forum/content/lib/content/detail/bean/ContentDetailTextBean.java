/*
 * Row bean holding one block of body text; text stays null until setText is called, and getType
 * returns the text row constant.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.impl.ContentDetailOutput;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;

/**
 * 正文文字, type 0
 */
public class ContentDetailTextBean implements IContentDetailItemBean {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int getType() {
        return ContentDetailOutput.TYPE_TEXT;
    }
}
