/*
 * Model of one group topic as received, plus client-side state. Most members are plain accessors.
 * getInfosObject turns the infos JSON string into a FrumListInfos on first use and caches it, and
 * isTop folds the nullable topStatus into a boolean. Two transient flags record whether a like or
 * share request is in flight for this item. Being transient, they are left out of serialized
 * copies, and nothing in this class clears them.
 */
package com.syvero.forum.content.bean;

import android.text.TextUtils;

import com.syvero.forum.bean.Trends;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.bean.AuthorBean;

/**
 * 小组中的一条主题；showType决定列表中的展示样式，rssContent为样式对应的内容json，infos为所属小组信息json
 */
public class ToonTrends extends Trends {

    private String contentId;
    private String rssId;
    private String feedId;
    private AuthorBean author;
    /**
     * Boxed, so it is null until set; unboxing it to pick a row style needs a null check first.
     */
    private Integer showType;
    private String contentTitle;
    private String commentContent;
    private String rssContent;
    private String location;
    private String toonProtocolUrl;
    private String classifyId;
    private String classifyName;
    private Integer likeCount;
    private Integer likeStatus;
    private Integer commentCount;
    private Integer shareCount;
    /**
     * Nullable Integer; read it through isTop rather than unboxing it directly.
     */
    private Integer topStatus;
    private String isDel;
    private Long createTime;
    private Long lastUpdateTime;
    /**
     * infos holds the raw JSON and infosObject the parsed cache. Setting infosObject directly
     * skips the parse. infosObject is not transient, so a serialized copy can carry both the
     * string and the object.
     */
    private String infos;
    private FrumListInfos infosObject;
    /**
     * Neither flag is reset by this class, so whoever sets one true through its setter must set it
     * false again once the request ends.
     */
    private transient boolean likeRequesting;
    private transient boolean shareRequesting;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public AuthorBean getAuthor() {
        return author;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public Integer getShowType() {
        return showType;
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getRssContent() {
        return rssContent;
    }

    public void setRssContent(String rssContent) {
        this.rssContent = rssContent;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getToonProtocolUrl() {
        return toonProtocolUrl;
    }

    public void setToonProtocolUrl(String toonProtocolUrl) {
        this.toonProtocolUrl = toonProtocolUrl;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(Integer likeStatus) {
        this.likeStatus = likeStatus;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Integer getShareCount() {
        return shareCount;
    }

    public void setShareCount(Integer shareCount) {
        this.shareCount = shareCount;
    }

    public Integer getTopStatus() {
        return topStatus;
    }

    public void setTopStatus(Integer topStatus) {
        this.topStatus = topStatus;
    }

    /**
     * topStatus为1时置顶
     */
    public boolean isTop() {
        // A null topStatus gives false instead of a NullPointerException, and any value other than
        // 1, such as 0 or 2, also gives false. The == unboxes topStatus, so the null check must
        // come first.
        return topStatus != null && topStatus == 1;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * 所属小组信息，没有另行设置时由infos解析
     */
    public FrumListInfos getInfosObject() {
        // Parses only when no object is cached and infos is non-empty; otherwise the JSON is not
        // touched. For example, infos {"forumId":"9"} gives a FrumListInfos with forumId 9 on the
        // first call, and later calls return that same object.
        if (infosObject == null && !TextUtils.isEmpty(infos)) {
            infosObject = JsonConversionUtil.fromJson(infos, FrumListInfos.class);
        }
        return infosObject;
    }

    public void setInfosObject(FrumListInfos infosObject) {
        this.infosObject = infosObject;
    }

    /**
     * Reads the transient like flag, which is false for a new or deserialized item until
     * setLikeRequesting changes it.
     */
    public boolean onLikeRequesting() {
        return likeRequesting;
    }

    public void setLikeRequesting(boolean likeRequesting) {
        this.likeRequesting = likeRequesting;
    }

    /**
     * Reads the transient share flag, which follows the same rule as the like flag.
     */
    public boolean onShareRequesting() {
        return shareRequesting;
    }

    public void setShareRequesting(boolean shareRequesting) {
        this.shareRequesting = shareRequesting;
    }
}
