/*
 * Parcelable so it can travel through an Intent; boxed types allow null values.
 */
package com.welreren.content.business.detail;

import android.os.Parcelable;

/**
 * 详情页关闭时带回的状态, 字段为null表示未变化
 */
public interface IContentDetailResult extends Parcelable {

    Boolean getDeleteStatus();

    Boolean getLikeStatus();

    Integer getLikeCount();

    Integer getCommentCount();
}
