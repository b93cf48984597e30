/*
 * Row bean for the post title and its metadata: owning ids, group and category names, three flag
 * values, and a raw JSON string of subtitle entries. The subtitle entries are kept as text and
 * parsed on demand by getExtInfo, so each call parses the string again; nothing is cached.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.impl.ContentDetailOutput;
import android.text.TextUtils;

import com.syvero.forum.content.lib.content.bean.ExtInfo;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.tutils.JsonConversionUtil;

import java.util.List;

/**
 * 标题, type 5; 带所属小组、分类、精华/热帖标识，infos为副标题信息的json列表
 */
public class ContentDetailTitleBean implements IContentDetailItemBean {

    private String text;
    /**
     * Raw JSON list text, stored as given and only examined when getExtInfo parses it.
     */
    private String infos;
    private String contentId;
    private String forumId;
    private String groupName;
    /**
     * Boxed Long, so a missing category id reads as null rather than 0.
     */
    private Long classifyId;
    private String classifyName;
    /**
     * The three flags are boxed Integers; compare with equals or after a null check, since
     * unboxing a null throws NullPointerException.
     */
    private Integer identityNew;
    private Integer isEssential;
    private Integer isHot;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getInfos() {
        return infos;
    }

    public void setInfos(String infos) {
        this.infos = infos;
    }

    /**
     * infos解析出的副标题信息，没有时为null
     */
    public List<ExtInfo> getExtInfo() {
        // TextUtils.isEmpty covers both null and zero-length infos, so either case returns null
        // without reaching the JSON parser.
        if (TextUtils.isEmpty(infos)) {
            return null;
        }
        // Each element of infos becomes an ExtInfo; there is no exception handling here, so any
        // failure raised by JsonConversionUtil reaches the caller.
        return JsonConversionUtil.fromJsonList(infos, ExtInfo.class);
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Long getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(Long classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public Integer getIdentityNew() {
        return identityNew;
    }

    public void setIdentityNew(Integer identityNew) {
        this.identityNew = identityNew;
    }

    public Integer getIsEssential() {
        return isEssential;
    }

    public void setIsEssential(Integer isEssential) {
        this.isEssential = isEssential;
    }

    public Integer getIsHot() {
        return isHot;
    }

    public void setIsHot(Integer isHot) {
        this.isHot = isHot;
    }

    @Override
    public int getType() {
        return ContentDetailOutput.TYPE_TITLE;
    }
}
