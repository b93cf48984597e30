/*
 * Flat holder of per-channel share data for one topic. Each channel has its own String fields,
 * named share plus channel plus part, and no channel falls back to another's values. A caller
 * reads the fields of the chosen channel and gets null for any part never filled. appId, rssId and
 * mMyFeedId sit beside the channel fields, and every accessor is a plain get or set with no
 * checks.
 */
package com.syvero.forum.content.bean;

/**
 * 主题的分享信息，按分享渠道(Toon、动态、微信、朋友圈、微博、QQ、QQ空间)给出标题、描述、图片和链接
 */
public class ShareContentItem {

    /**
     * The QQ set has four parts: ImageUrl, Text, Title and Url. The QQ Space fields below are
     * separate and are not derived from these.
     */
    private String shareQQImageUrl;

    /**
     * The QQ Space set also has four parts; fill it on its own even when the values match QQ,
     * since nothing here copies one set to the other.
     */
    private String shareQQSpaceImageUrl;

    private String shareQQSpaceText;

    private String shareQQSpaceTitle;

    private String shareQQSpaceUrl;

    private String shareQQText;

    private String shareQQTitle;

    private String shareQQUrl;

    /**
     * The Circle set under shareToon has ImageUrl, ProtocolUrl, Title and Url but no Text field,
     * unlike the plain shareToon set below.
     */
    private String shareToonCircleImageUrl;

    /**
     * ProtocolUrl is a field separate from Url; only the two shareToon sets carry one.
     */
    private String shareToonCircleProtocolUrl;

    private String shareToonCircleTitle;

    private String shareToonCircleUrl;

    /**
     * The plain shareToon set is the only channel with all five parts: ImageUrl, ProtocolUrl,
     * Text, Title and Url.
     */
    private String shareToonImageUrl;

    private String shareToonProtocolUrl;

    private String shareToonText;

    private String shareToonTitle;

    private String shareToonUrl;

    /**
     * The WeChat moments set has only ImageUrl, Title and Url; it has no Text field.
     */
    private String shareWeChatCircleImageUrl;

    private String shareWeChatCircleTitle;

    private String shareWeChatCircleUrl;

    /**
     * The WeChat set has the four parts ImageUrl, Text, Title and Url.
     */
    private String shareWeChatImageUrl;

    private String shareWeChatText;

    private String shareWeChatTitle;

    private String shareWeChatUrl;

    /**
     * The Weibo set has just ImageUrl and Text, with no Title or Url field.
     */
    private String shareWeiBoImageUrl;

    private String shareWeiBoText;

    /**
     * appId and rssId carry no channel prefix and are shared by all the sets.
     */
    private String appId;

    private String rssId;

    /**
     * Its accessors keep the m prefix as getmMyFeedId and setmMyFeedId; search for those names
     * when tracing where it is read or written.
     */
    private String mMyFeedId;

    public String getShareQQImageUrl() {
        return shareQQImageUrl;
    }

    public void setShareQQImageUrl(String shareQQImageUrl) {
        this.shareQQImageUrl = shareQQImageUrl;
    }

    public String getShareQQSpaceImageUrl() {
        return shareQQSpaceImageUrl;
    }

    public void setShareQQSpaceImageUrl(String shareQQSpaceImageUrl) {
        this.shareQQSpaceImageUrl = shareQQSpaceImageUrl;
    }

    public String getShareQQSpaceText() {
        return shareQQSpaceText;
    }

    public void setShareQQSpaceText(String shareQQSpaceText) {
        this.shareQQSpaceText = shareQQSpaceText;
    }

    public String getShareQQSpaceTitle() {
        return shareQQSpaceTitle;
    }

    public void setShareQQSpaceTitle(String shareQQSpaceTitle) {
        this.shareQQSpaceTitle = shareQQSpaceTitle;
    }

    public String getShareQQSpaceUrl() {
        return shareQQSpaceUrl;
    }

    public void setShareQQSpaceUrl(String shareQQSpaceUrl) {
        this.shareQQSpaceUrl = shareQQSpaceUrl;
    }

    public String getShareQQText() {
        return shareQQText;
    }

    public void setShareQQText(String shareQQText) {
        this.shareQQText = shareQQText;
    }

    public String getShareQQTitle() {
        return shareQQTitle;
    }

    public void setShareQQTitle(String shareQQTitle) {
        this.shareQQTitle = shareQQTitle;
    }

    public String getShareQQUrl() {
        return shareQQUrl;
    }

    public void setShareQQUrl(String shareQQUrl) {
        this.shareQQUrl = shareQQUrl;
    }

    public String getShareToonCircleImageUrl() {
        return shareToonCircleImageUrl;
    }

    public void setShareToonCircleImageUrl(String shareToonCircleImageUrl) {
        this.shareToonCircleImageUrl = shareToonCircleImageUrl;
    }

    public String getShareToonCircleProtocolUrl() {
        return shareToonCircleProtocolUrl;
    }

    public void setShareToonCircleProtocolUrl(String shareToonCircleProtocolUrl) {
        this.shareToonCircleProtocolUrl = shareToonCircleProtocolUrl;
    }

    public String getShareToonCircleTitle() {
        return shareToonCircleTitle;
    }

    public void setShareToonCircleTitle(String shareToonCircleTitle) {
        this.shareToonCircleTitle = shareToonCircleTitle;
    }

    public String getShareToonCircleUrl() {
        return shareToonCircleUrl;
    }

    public void setShareToonCircleUrl(String shareToonCircleUrl) {
        this.shareToonCircleUrl = shareToonCircleUrl;
    }

    public String getShareToonImageUrl() {
        return shareToonImageUrl;
    }

    public void setShareToonImageUrl(String shareToonImageUrl) {
        this.shareToonImageUrl = shareToonImageUrl;
    }

    public String getShareToonProtocolUrl() {
        return shareToonProtocolUrl;
    }

    public void setShareToonProtocolUrl(String shareToonProtocolUrl) {
        this.shareToonProtocolUrl = shareToonProtocolUrl;
    }

    public String getShareToonText() {
        return shareToonText;
    }

    public void setShareToonText(String shareToonText) {
        this.shareToonText = shareToonText;
    }

    public String getShareToonTitle() {
        return shareToonTitle;
    }

    public void setShareToonTitle(String shareToonTitle) {
        this.shareToonTitle = shareToonTitle;
    }

    public String getShareToonUrl() {
        return shareToonUrl;
    }

    public void setShareToonUrl(String shareToonUrl) {
        this.shareToonUrl = shareToonUrl;
    }

    public String getShareWeChatCircleImageUrl() {
        return shareWeChatCircleImageUrl;
    }

    public void setShareWeChatCircleImageUrl(String shareWeChatCircleImageUrl) {
        this.shareWeChatCircleImageUrl = shareWeChatCircleImageUrl;
    }

    public String getShareWeChatCircleTitle() {
        return shareWeChatCircleTitle;
    }

    public void setShareWeChatCircleTitle(String shareWeChatCircleTitle) {
        this.shareWeChatCircleTitle = shareWeChatCircleTitle;
    }

    public String getShareWeChatCircleUrl() {
        return shareWeChatCircleUrl;
    }

    public void setShareWeChatCircleUrl(String shareWeChatCircleUrl) {
        this.shareWeChatCircleUrl = shareWeChatCircleUrl;
    }

    public String getShareWeChatImageUrl() {
        return shareWeChatImageUrl;
    }

    public void setShareWeChatImageUrl(String shareWeChatImageUrl) {
        this.shareWeChatImageUrl = shareWeChatImageUrl;
    }

    public String getShareWeChatText() {
        return shareWeChatText;
    }

    public void setShareWeChatText(String shareWeChatText) {
        this.shareWeChatText = shareWeChatText;
    }

    public String getShareWeChatTitle() {
        return shareWeChatTitle;
    }

    public void setShareWeChatTitle(String shareWeChatTitle) {
        this.shareWeChatTitle = shareWeChatTitle;
    }

    public String getShareWeChatUrl() {
        return shareWeChatUrl;
    }

    public void setShareWeChatUrl(String shareWeChatUrl) {
        this.shareWeChatUrl = shareWeChatUrl;
    }

    public String getShareWeiBoImageUrl() {
        return shareWeiBoImageUrl;
    }

    public void setShareWeiBoImageUrl(String shareWeiBoImageUrl) {
        this.shareWeiBoImageUrl = shareWeiBoImageUrl;
    }

    public String getShareWeiBoText() {
        return shareWeiBoText;
    }

    public void setShareWeiBoText(String shareWeiBoText) {
        this.shareWeiBoText = shareWeiBoText;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getmMyFeedId() {
        return mMyFeedId;
    }

    public void setmMyFeedId(String mMyFeedId) {
        this.mMyFeedId = mMyFeedId;
    }
}
