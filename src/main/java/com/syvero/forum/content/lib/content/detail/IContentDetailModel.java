/*
 * Model contract for the detail screen, returning RxJava Observables for loading the detail,
 * deleting the post, fetching a user's feed as an AuthorBean, sharing and collecting.
 */
package com.syvero.forum.content.lib.content.detail;

import android.support.annotation.NonNull;

import com.syvero.forum.content.lib.content.detail.impl.ContentDetailOutput;
import com.welreren.content.business.bean.AuthorBean;

import rx.Observable;

/**
 * 详情Model
 */
public interface IContentDetailModel {

    <I extends IContentDetailInput> Observable<? extends ContentDetailOutput> requestDetail(@NonNull I input);

    <I extends IContentDetailInput> Observable requestDelete(@NonNull I input);

    Observable<? extends AuthorBean> requestFeed(@NonNull String myFeedId);

    Observable requestShare();

    Observable requestCollect();
}
