/*
 * Declares the source of card (feed) data. One call fetches the current user's card list of an
 * optional type in a given order, and another fetches relationships between one card and a list of
 * user ids. Both report through listener callbacks, not return values.
 */
package com.syvero.forum.content.lib.content.feed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.syvero.forum.content.lib.content.feed.impl.OnFeedListResponseListener;
import com.syvero.forum.content.lib.content.feed.impl.OnFeedRelationshipResponseListener;

import java.util.List;

/**
 * 名片(feed)数据的获取
 */
public interface IContentFeedAdapter {

    void obtainMyFeedList(@Nullable OnFeedRelationshipResponseListener.FeedType type, int order, @NonNull OnFeedListResponseListener responseListener);

    void obtainRelationship(@NonNull String feedId, @NonNull List<String> userIds, @NonNull OnFeedRelationshipResponseListener responseListener);
}
