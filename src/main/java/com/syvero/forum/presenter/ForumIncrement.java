/*
 * Syncs the user's forum groups from the network into the feed module and tells listening screens
 * to reload. incrementUpdateForumFeeds fetches on an io thread, then on the main thread stores the
 * groups as feeds, posts a refresh intent on RxBus naming the first group, and resolves the
 * optional promise, or rejects it on error. fullUpdateForumFeeds writes "0" under a per-user
 * version key and then runs the same fetch. The nested callback stores received feeds on a pool
 * thread and settles its promise after storing.
 */
package com.syvero.forum.presenter;

import android.content.Intent;

import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.MyForumResult;
import com.syvero.forum.interfaces.IIncrementModelCallback;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.tutils.ThreadPool;
import com.solbeto.router.VPromise;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.event.RxBus;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.tnetwork.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForumIncrement {

    /**
     * The promise may be null; it is resolved after onNext or rejected in onError.
     */
    public void incrementUpdateForumFeeds(VPromise promise) {
        GroupModel model = new GroupModel();
        model.getMyForum().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<MyForumResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable is wrapped as the cause of a new Exception.
                        if (promise != null) {
                            promise.reject(new Exception(e));
                        }
                    }

                    @Override
                    public void onNext(MyForumResult result) {
                        // the synced groups are feeds too: the feed module keeps them before the
                        // lists are told to reload
                        new ForumFeedModuleRouter().addOrUpdateFeedList(new ArrayList<TNPFeed>(result.getMyGroupList()));
                        // Only a non-empty result posts the refresh. Its action is one
                        // ForumFromWorkBenchPresenter accepts, and the extras carry the first
                        // group's card and group feed ids.
                        if (result.getMyGroupList().size() > 0) {
                            List<String> groupFeedIdList = new ArrayList<>();
                            for (MyForumBean item : result.getMyGroupList()) {
                                groupFeedIdList.add(item.getGroupFeedId());
                            }
                            MyForumBean firstBean = result.getMyGroupList().get(0);
                            RxBus.getInstance().send(new Intent().setAction("refresh_group_frame_date").
                                    putExtra("visitFeedId", firstBean.getCardFeedId()).
                                    putExtra("beVisitFeedId", firstBean.getGroupFeedId()));
                        }
                        if (promise != null) {
                            // Resolves with a plain Object whether or not any groups came back.
                            promise.resolve(new Object());
                        }

                    }
                });
    }

    public void fullUpdateForumFeeds(VPromise promise) {
        // The key is "forum_version" followed by the current login id, so each user's value is
        // reset separately.
        final String KEY_REFRESH_FEED_VERSION = "forum_version" + LoginUtils.getInstance().getId();
        SharedPreferencesUtil.getInstance().setString(KEY_REFRESH_FEED_VERSION, "0");
        incrementUpdateForumFeeds(promise);
    }

    /**
     * Stores received feeds and then settles its promise.
     */
    private static class IncrementCardCallBack extends IIncrementModelCallback<List<TNPFeed>> {
        private VPromise promise;

        public IncrementCardCallBack(VPromise promise) {
            this.promise = promise;
        }

        @Override
        public void onSuccess(PhenixMeta phenixMeta, final List<TNPFeed> data) {
            // The parent's onSuccess runs first; storage then moves to a pool thread, and the
            // promise resolves only after storage, even when the list is null or empty and nothing
            // is stored.
            super.onSuccess(phenixMeta, data);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (data != null && data.size() > 0) {
                        new ForumFeedModuleRouter().
                                addOrUpdateFeedList(data);
                    }
                    if (promise != null) {
                        promise.resolve(new Object());
                    }
                }
            });
        }

        @Override
        public void onFail(int errCode) {
            if (promise != null) {
                // The error code is not passed on; the promise is rejected with a plain Exception.
                promise.reject(new Exception());
            }
        }
    }
}
