/*
 * Row bean for shared content: a title, an icon reference, the sharer's comment text and the
 * sharer's feed id.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.impl.ContentDetailOutput;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;

/**
 * 转发的分享内容, type 6
 */
public class ContentDetailShareBean implements IContentDetailItemBean {

    private String title;

    /**
     * A plain String; this bean does not check whether it holds a URL or any other kind of
     * reference.
     */
    private String icon;

    private String commentContent;

    /**
     * Feed id of the sharer; the bean holds no separate ids for the shared item itself.
     */
    private String sharerFeedId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getSharerFeedId() {
        return sharerFeedId;
    }

    public void setSharerFeedId(String sharerFeedId) {
        this.sharerFeedId = sharerFeedId;
    }

    @Override
    public int getType() {
        return ContentDetailOutput.TYPE_SHARE;
    }
}
