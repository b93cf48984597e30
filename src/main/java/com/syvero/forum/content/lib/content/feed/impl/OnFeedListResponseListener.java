/*
 * Receives the result of a card-list fetch: either the list of authors or the exception that
 * stopped it.
 */
package com.syvero.forum.content.lib.content.feed.impl;

import com.welreren.content.business.bean.AuthorBean;

import java.util.List;

/**
 * 名片列表的回调
 */
public interface OnFeedListResponseListener {

    void onFeedListResponse(List<AuthorBean> authorList);

    void onError(Exception e);
}
