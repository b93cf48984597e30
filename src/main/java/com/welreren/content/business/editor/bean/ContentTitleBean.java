package com.welreren.content.business.editor.bean;

/**
 * 标题
 */
public class ContentTitleBean extends BaseContentBean {

    private String text;

    public ContentTitleBean() {
        super(5);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
