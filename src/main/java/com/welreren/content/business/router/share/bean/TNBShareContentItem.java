/*
 * Read-only per-channel share content from the share-info data. Its thirty string fields have
 * getters only, with no setters or constructor, so reflection such as JSON parsing is the only way
 * they get filled, and any field the data omits reads as null. The channels do not have equal
 * field sets, as the group notes below show.
 */
package com.welreren.content.business.router.share.bean;

/**
 * 分享信息接口返回的各渠道分享内容
 */
public class TNBShareContentItem {

    private String contentId;

    private String rssId;

    /**
     * QQ group: image URL, text, title and link, four fields.
     */
    private String shareQQImageUrl;

    /**
     * QQ space group: image URL, text, title and link.
     */
    private String shareQQSpaceImageUrl;

    private String shareQQSpaceText;

    private String shareQQSpaceTitle;

    private String shareQQSpaceUrl;

    private String shareQQText;

    private String shareQQTitle;

    private String shareQQUrl;

    /**
     * Toon circle group, five fields: the same four as QQ plus a protocol URL.
     */
    private String shareToonCircleImageUrl;

    private String shareToonCircleProtocolUrl;

    private String shareToonCircleText;

    private String shareToonCircleTitle;

    private String shareToonCircleUrl;

    /**
     * Toon group, with the same five fields as the Toon circle group, including a protocol URL.
     */
    private String shareToonImageUrl;

    private String shareToonProtocolUrl;

    private String shareToonText;

    private String shareToonTitle;

    private String shareToonUrl;

    /**
     * WeChat circle group has only image URL, title and link; there is no text field, so a
     * consumer must not expect one.
     */
    private String shareWeChatCircleImageUrl;

    private String shareWeChatCircleTitle;

    private String shareWeChatCircleUrl;

    /**
     * WeChat group: image URL, text, title and link.
     */
    private String shareWeChatImageUrl;

    private String shareWeChatText;

    private String shareWeChatTitle;

    private String shareWeChatUrl;

    /**
     * WeiBo group has only image URL and text, with no title or link field.
     */
    private String shareWeiBoImageUrl;

    private String shareWeiBoText;

    /**
     * The m prefix is part of the field name, so a mapper keyed on field names looks for
     * mMyFeedId; the getter is getmMyFeedId.
     */
    private String mMyFeedId;

    /**
     * Each getter returns its field as stored, with no fallback between channels; a null in one
     * channel is never filled from another.
     */
    public String getContentId() {
        return contentId;
    }

    public String getRssId() {
        return rssId;
    }

    public String getShareQQImageUrl() {
        return shareQQImageUrl;
    }

    public String getShareQQSpaceImageUrl() {
        return shareQQSpaceImageUrl;
    }

    public String getShareQQSpaceText() {
        return shareQQSpaceText;
    }

    public String getShareQQSpaceTitle() {
        return shareQQSpaceTitle;
    }

    public String getShareQQSpaceUrl() {
        return shareQQSpaceUrl;
    }

    public String getShareQQText() {
        return shareQQText;
    }

    public String getShareQQTitle() {
        return shareQQTitle;
    }

    public String getShareQQUrl() {
        return shareQQUrl;
    }

    public String getShareToonCircleImageUrl() {
        return shareToonCircleImageUrl;
    }

    public String getShareToonCircleProtocolUrl() {
        return shareToonCircleProtocolUrl;
    }

    public String getShareToonCircleText() {
        return shareToonCircleText;
    }

    public String getShareToonCircleTitle() {
        return shareToonCircleTitle;
    }

    public String getShareToonCircleUrl() {
        return shareToonCircleUrl;
    }

    public String getShareToonImageUrl() {
        return shareToonImageUrl;
    }

    public String getShareToonProtocolUrl() {
        return shareToonProtocolUrl;
    }

    public String getShareToonText() {
        return shareToonText;
    }

    public String getShareToonTitle() {
        return shareToonTitle;
    }

    public String getShareToonUrl() {
        return shareToonUrl;
    }

    public String getShareWeChatCircleImageUrl() {
        return shareWeChatCircleImageUrl;
    }

    public String getShareWeChatCircleTitle() {
        return shareWeChatCircleTitle;
    }

    public String getShareWeChatCircleUrl() {
        return shareWeChatCircleUrl;
    }

    public String getShareWeChatImageUrl() {
        return shareWeChatImageUrl;
    }

    public String getShareWeChatText() {
        return shareWeChatText;
    }

    public String getShareWeChatTitle() {
        return shareWeChatTitle;
    }

    public String getShareWeChatUrl() {
        return shareWeChatUrl;
    }

    public String getShareWeiBoImageUrl() {
        return shareWeiBoImageUrl;
    }

    public String getShareWeiBoText() {
        return shareWeiBoText;
    }

    public String getmMyFeedId() {
        return mMyFeedId;
    }
}
