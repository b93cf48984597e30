/*
 * Model side of the forum relation lookup: it fetches a PermissionBean for a non-null feed id as
 * an RxJava Observable.
 */
package com.syvero.forum.content.forum;

import android.support.annotation.NonNull;

import com.syvero.forum.content.bean.PermissionBean;

import rx.Observable;

/**
 * 当前用户与小组的关系
 */
public interface IContentForumModel {

    Observable<PermissionBean> getRelationWithForum(@NonNull String feedId);
}
