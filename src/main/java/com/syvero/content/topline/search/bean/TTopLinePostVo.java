/*
 * Describes one headline search hit: content id, title, file URL, source and creation time. These
 * sit on top of the shared search type, keyword and divider fields.
 */
package com.syvero.content.topline.search.bean;

/**
 * 头条搜索结果: 一条资讯
 */
public class TTopLinePostVo extends TSearchBaseVo {
    private String contentId;
    private String title;
    private String fileUrl;
    private String source;
    private String createTime;

    /**
     * TTopLinePostHolder opens the detail page with this id and the file URL when the row is
     * tapped.
     */
    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Kept as a string; nothing here parses it.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
