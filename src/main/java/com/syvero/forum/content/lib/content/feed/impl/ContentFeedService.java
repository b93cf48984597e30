/*
 * Fetches a list of AuthorBean entries for a feed type through the in-app router and hands it back
 * to a listener on the Android main thread. getInstance creates one shared instance lazily.
 * obtainMyFeedList builds the request parameters and opens the card provider route. It then
 * subscribes to the returned Observable on the IO scheduler, so the listener receives either the
 * list or an error.
 */
package com.syvero.forum.content.lib.content.feed.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.syvero.forum.content.lib.content.feed.IContentFeedAdapter;
import com.syvero.forum.content.lib.content.like.impl.ContentLikeService;
import com.syvero.forum.content.router.BaseModuleRouter;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.welreren.content.business.bean.AuthorBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContentFeedService extends BaseModuleRouter implements IContentFeedAdapter {

    private static final String VALUE_HOST_CARD = "feedCardProvider";
    private static final String VALUE_HOST_FEED = "feedProvider";
    private static final String VALUE_SCHEME = "toon";

    private static final String VALUE_GET_MY_CARDS_BY_TYPE_1 = "/getMyCardsByType_1";
    private static final String KEY_TYPE = "type";
    private static final String KEY_STATUS = "status";
    private static final String KEY_ORDER_BY_COLUMN = "orderByColumn";
    private static final String KEY_ORDER = "order";

    private static final String VALUE_OBTAIN_FEED_LIST_1 = "/obtainFeedList_1";
    private static final String KEY_FEED_LIST = "feedList";
    private static final String KEY_IS_SORT = "isSort";

    /**
     * Fixed request values: every call sends the order column as "-1" and the status as "1".
     */
    private static final String VALUE_ORDER_BY_COLUMN = "-1";
    private static final String VALUE_CARD_USE_STATUS_ENABLE = "1";

    /**
     * Volatile so that the unsynchronized first read in getInstance sees a fully constructed
     * instance published by another thread.
     */
    private static volatile ContentFeedService contentFeedService = null;

    private ContentFeedService() {

    }

    public static ContentFeedService getInstance() {
        if (contentFeedService == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (ContentLikeService.class) {
                if (contentFeedService == null) {
                    contentFeedService = new ContentFeedService();
                }
            }
        }
        return contentFeedService;
    }

    @Override
    public void obtainMyFeedList(@Nullable OnFeedRelationshipResponseListener.FeedType type, int order, @NonNull final OnFeedListResponseListener responseListener) {
        // With no listener there is nowhere to deliver results, so no request is made.
        if (responseListener == null) return;

        // A null type requests ALL, and the enum's toString() value is what goes into the type
        // parameter.
        OnFeedRelationshipResponseListener.FeedType tempType = type == null ? OnFeedRelationshipResponseListener.FeedType.ALL : type;

        Map<String, Object> params = new HashMap<>(4);
        params.put(KEY_TYPE, tempType.toString());
        params.put(KEY_STATUS, VALUE_CARD_USE_STATUS_ENABLE);
        params.put(KEY_ORDER_BY_COLUMN, VALUE_ORDER_BY_COLUMN);
        // order is stored boxed as an Integer, while the other parameters are strings.
        params.put(KEY_ORDER, order);
        Object obj = AndroidRouter
                .open(VALUE_SCHEME, VALUE_HOST_CARD, VALUE_GET_MY_CARDS_BY_TYPE_1, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        // Router failures reach the listener's onError as the original exception.
                        responseListener.onError(e);
                    }
                });

        // The route's value is treated as an Observable of List<AuthorBean>; it is subscribed on
        // the IO scheduler and observed on the main thread, so the listener callbacks run on the
        // UI thread.
        filterNull((Observable) obj)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<AuthorBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors are wrapped in a new Exception because the listener
                        // accepts Exception, not Throwable.
                        responseListener.onError(new Exception(e));
                    }

                    @Override
                    public void onNext(List<AuthorBean> authorBeanList) {
                        // Each emitted list is forwarded unchanged; completion needs no action.
                        responseListener.onFeedListResponse(authorBeanList);
                    }
                });
    }

    @Override
    public void obtainRelationship(@NonNull String feedId, @NonNull List<String> userIds, @NonNull OnFeedRelationshipResponseListener responseListener) {
    }
}
