/*
 * Mutable editor block of plain text, typed as ContentConfig.SOCIAL_TYPE_TEXT; text is null until
 * setText runs.
 */
package com.welreren.content.business.editor.bean;

import com.welreren.content.business.config.ContentConfig;

/**
 * 文字
 */
public class ContentTextBean extends BaseContentBean {

    private String text;

    public ContentTextBean() {
        super(ContentConfig.SOCIAL_TYPE_TEXT);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
