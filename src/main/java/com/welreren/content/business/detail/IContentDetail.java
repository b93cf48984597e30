/*
 * Read-only view of one content item's detail: author, ids, title, counts, status, type, location,
 * media elements and source. Counts and like status are Strings, while createTime is a long.
 */
package com.welreren.content.business.detail;

import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.bean.LocationBean;
import com.welreren.content.business.bean.meida.AMediaElement;

import java.util.List;

/**
 * 内容详情
 */
public interface IContentDetail {

    AuthorBean getAuthor();

    String getContentId();

    String getRssId();

    String getTitle();

    long getCreateTime();

    String getCommentCount();

    String getLikeCount();

    String getLikeStatus();

    int getStatus();

    int getType();

    LocationBean getLocation();

    List<AMediaElement> getMediaElements();

    String getFrom();
}
