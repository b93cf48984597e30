package com.welreren.content.business.editor.bean;

/**
 * 文字
 */
public class ContentTextBean extends BaseContentBean {

    private String text;

    public ContentTextBean() {
        super(0);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
