/*
 * One row of a card page, read by the details adapter: title and content are shown, and a tap on
 * the content passes type and content to the adapter's listener.
 */
package com.garlatro.card.bean;

/**
 * 名片上的一行: 类型(vCard项名)、标题、内容和排序
 */
public class VCardListItem {

    private String type;
    private String title;
    private String content;
    private int sortId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }
}
