/*
 * Holds one content item's data as parsed and turns its raw media list, where each entry is a
 * string map, into typed media elements on demand. getMediaElements picks the bean class from each
 * map's "type" value, re-serializes the map with the shared Gson and parses it into that class.
 * Entries of other types are dropped. The result lives in one list field that is cleared on each
 * call, so callers always get the same list object and the next call replaces its contents.
 * toString also runs this conversion.
 */
package com.welreren.content.business.detail.bean;

import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.bean.LocationBean;
import com.welreren.content.business.bean.meida.AMediaElement;
import com.welreren.content.business.bean.meida.AudioBean;
import com.welreren.content.business.bean.meida.ImageBean;
import com.welreren.content.business.bean.meida.MapBean;
import com.welreren.content.business.bean.meida.MediaType;
import com.welreren.content.business.bean.meida.TextBean;
import com.welreren.content.business.bean.meida.VideoBean;
import com.welreren.content.business.detail.IContentDetail;
import com.welreren.content.business.util.JsonUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ContentDetailBean implements IContentDetail {
    private AuthorBean author;
    private String contentId;
    private String rssId;
    private String title;
    private long createTime;
    private String commentCount;
    private String likeCount;
    private String likeStatus;
    private int status;
    private int type;
    private LocationBean location;
    /**
     * Entries stay as plain string maps so that entries of any type can be stored; only
     * getMediaElements decides which of them become typed beans.
     */
    private List<Map<String, String>> mediaList;//未识别的Media内容
    private String from;

    /**
     * This single output list is reused and refilled by getMediaElements. It is never null itself,
     * yet the getter returns null when mediaList is null.
     */
    private List<AMediaElement> mediaElements = new LinkedList<>();

    @Override
    public AuthorBean getAuthor() {
        return author;
    }

    @Override
    public String getContentId() {
        return contentId;
    }

    @Override
    public String getRssId() {
        return rssId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public String getCommentCount() {
        return commentCount;
    }

    @Override
    public String getLikeCount() {
        return likeCount;
    }

    @Override
    public String getLikeStatus() {
        return likeStatus;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public LocationBean getLocation() {
        return location;
    }

    @Override
    public List<AMediaElement> getMediaElements() {
        // A null mediaList gives null, not an empty list, so callers must check for null as
        // toString does; an empty mediaList gives the empty shared list.
        if (mediaList == null) return null;
        // rebuilt on every call so repeated calls do not duplicate elements
        mediaElements.clear();
        for (int i = 0; i < mediaList.size(); i++) {
            Map<String, String> map = mediaList.get(i);
            String type = map.get("type");
            // The round trip through JSON lets Gson fill the typed bean's fields from the map's
            // keys. For example, a map whose "type" equals the image type string is written as a
            // JSON object and read back as an ImageBean.
            String json = JsonUtil.gson().toJson(map);
            // The constant is on the left, so a map with no "type" key (a null type) matches no
            // branch and is skipped without an exception.
            if (MediaType.TEXT.getTypeString().equals(type)) {
                TextBean bean = JsonUtil.gson().fromJson(json, TextBean.class);
                mediaElements.add(bean);
            } else if (MediaType.IMAGE.getTypeString().equals(type)) {
                ImageBean bean = JsonUtil.gson().fromJson(json, ImageBean.class);
                mediaElements.add(bean);
            } else if (MediaType.MAP.getTypeString().equals(type)) {
                MapBean bean = JsonUtil.gson().fromJson(json, MapBean.class);
                mediaElements.add(bean);
            } else if (MediaType.VIDEO.getTypeString().equals(type)) {
                VideoBean bean = JsonUtil.gson().fromJson(json, VideoBean.class);
                mediaElements.add(bean);

            } else if (MediaType.AUDIO.getTypeString().equals(type)) {
                AudioBean bean = JsonUtil.gson().fromJson(json, AudioBean.class);
                mediaElements.add(bean);
            }
        }
        // Entries matching none of the five kinds are left out, so this list can be shorter than
        // mediaList.
        return mediaElements;
    }

    public List<Map<String, String>> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<Map<String, String>> mediaList) {
        this.mediaList = mediaList;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }


    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    @Override
    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public String toString() {
        String author = getAuthor() != null ? getAuthor().toString() : "null";
        // getMediaElements runs twice here, and each run clears and refills the shared list.
        // Printing the bean therefore also refreshes mediaElements.
        String mediaElements = getMediaElements() != null ? getMediaElements().toString() : "null";
        return super.toString() +
                "[" +
                "author = " + author +
                " , hostId = " + getContentId() +
                " , rssId = " + getRssId() +
                " , title = " + getTitle() +
                " , createTime = " + getCreateTime() +
                " , commentCount = " + getCommentCount() +
                " , likeCount = " + getLikeCount() +
                " , likeStatus = " + getLikeStatus() +
                " , status = " + getStatus() +
                " , type = " + getType() +
                " , location = " + getLocation() +
                " , mediaList = " + mediaElements +
                "]";
    }
}
