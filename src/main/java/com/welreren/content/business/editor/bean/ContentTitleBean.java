/*
 * Mutable editor block holding the title text, typed as ContentConfig.SOCIAL_TYPE_TITLE; text
 * stays null until set.
 */
package com.welreren.content.business.editor.bean;

import com.welreren.content.business.config.ContentConfig;

/**
 * 标题
 */
public class ContentTitleBean extends BaseContentBean {

    private String text;

    public ContentTitleBean() {
        super(ContentConfig.SOCIAL_TYPE_TITLE);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
