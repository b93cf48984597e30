/*
 * Holds the text of one subtitle entry; ContentDetailTitleBean parses its infos JSON into a list
 * of these.
 */
package com.syvero.forum.content.lib.content.bean;

/**
 * 标题下的附加信息(来源、作者、时间)
 */
public class ExtInfo {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
