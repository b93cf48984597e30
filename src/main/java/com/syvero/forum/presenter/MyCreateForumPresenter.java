/*
 * Manages a list of the user's groups: reading pages from ForumFeedProvider, adding member counts
 * from the model and passing the result to the view on the main thread. mBean holds the shared
 * state: the mode (fromType), the card and visited ids, the search word and the loaded list.
 * currentGroupListPageNum tracks which page a pull-up loads next. An RxBus listener set up in the
 * constructor reloads the list or closes the screen. A click opens a group or recommends it,
 * depending on the mode, and a long press can delete the group. Every subscription goes into
 * mSubscription, which onDestroyPresenter unsubscribes after clearing mView, so every callback
 * checks mView first.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.forum.R;
import com.syvero.forum.bean.GroupFeed;
import com.syvero.forum.bean.MyCreateForumBean;
import com.syvero.forum.bean.TNPGroupIncrementalUpdateInputForm;
import com.syvero.forum.bean.group.TNPCreateGroupRecommendInputForm;
import com.syvero.forum.bean.group.TNPRemoveGroupInput;
import com.syvero.forum.contract.MyCreateForumContract;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.provider.ForumFeedProvider;
import com.syvero.forum.router.ForumCollectionModuleRouter;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.router.FrameModuleRouter;
import com.syvero.tutils.ThreadPool;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.dependencies.bean.TNPGetGroupMemberCountInput;
import com.welreren.content.business.dependencies.bean.TNPGetGroupMemberCountOutput;
import com.welreren.content.business.event.RxBus;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.oldnet.utils.errorcode.ErrorCodeUtil;
import com.welreren.content.business.tnetwork.exception.RxError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyCreateForumPresenter implements MyCreateForumContract.Presenter {
    private MyCreateForumContract.View mView;
    private MyCreateForumBean mBean;
    private MyCreateForumContract.Model mModel;
    private CompositeSubscription mSubscription;
    /**
     * Page counter. updateGroupData resets it to 1, and onListViewPullUpToRefresh increments it
     * before querying, so the first pull-up after a reload asks for page 2.
     */
    private int currentGroupListPageNum;
    /**
     * Despite its name, this is the page size passed to the provider, 15 items per request.
     */
    private static final int mPageNum = 15;

    public MyCreateForumPresenter(MyCreateForumContract.View view, String fromType,
                                  String currentCardFeedId, String beVisitedFeedId) {
        mView = view;
        mBean = new MyCreateForumBean();
        mModel = new GroupModel();
        mBean.setFromType(fromType);
        mBean.setCurrentCardFeedId(currentCardFeedId);
        mBean.setBeVisitedFeedId(beVisitedFeedId);
        // Holds the bus listener and every request started below, so onDestroyPresenter can cancel
        // them all with one unsubscribe.
        mSubscription = new CompositeSubscription();

        // 接收广播
        mSubscription.add(RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        // Only non-null intents reach the handler, because the bus carries intents
                        // posted by any sender.
                        return intent != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        // Events that arrive after onDestroyPresenter has cleared the view are
                        // dropped.
                        if (mView == null) {
                            return;
                        }
                        // On a refresh with resultType "1", the current card's groups are queried
                        // again with type "2" and no search word; if none remain, the activity
                        // finishes with result code 14, the same code deleteGroup uses when its
                        // list empties.
                        if (TextUtils.equals(intent.getAction(), "broadcast_refresh") &&
                                TextUtils.equals(intent.getStringExtra("resultType"), "1")) {
                            List<TNPFeed> data = ForumFeedProvider.getInstance().
                                    getMyGroupBySearch(mBean.getCurrentCardFeedId(), "2", "");
                            if (data == null || data.isEmpty()) {
                                ((Activity)mView.getContext()).setResult(14);
                                ((Activity)mView.getContext()).finish();
                            }
                        } else if (TextUtils.equals(intent.getAction(), "refresh_group_frame_date")){
                            // updateGroupData queries the provider synchronously and posts its own
                            // UI work, so it runs on the thread pool rather than on the main
                            // thread that delivers this event.
                            ThreadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    updateGroupData();
                                }
                            });
                        }

                    }
                }));
    }

    @Override
    public void updateData() {
        // In "fromTypeForShow" mode this does nothing, so that mode's branch of updateGroupData
        // runs only from the "refresh_group_frame_date" broadcast.
        if (!"fromTypeForShow".equals(mBean.getFromType())) {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    updateGroupData();
                }
            });
        }
    }

    /**
     * Runs on a pool thread. It reloads page 1, stores the result in mBean, shows the no-data view
     * for an empty result without a search word, and then either fetches member counts or shows an
     * empty search result.
     */
    private void updateGroupData() {
        TNPGroupIncrementalUpdateInputForm groupIncrementalUpdateInputForm = new TNPGroupIncrementalUpdateInputForm();
        groupIncrementalUpdateInputForm.setUserId(LoginUtils.getInstance().getId());
        String cardId;
        currentGroupListPageNum = 1;
        if ("fromTypeForShow".equals(mBean.getFromType())) {
            // Card ids "-1" and "-2" are sent to the provider as null, so no card filter is
            // applied; any other id is passed as is.
            cardId = "-1".equals(mBean.getCurrentCardFeedId())
                    || "-2".equals(mBean.getCurrentCardFeedId())
                    ? null : mBean.getCurrentCardFeedId();
            List<TNPFeed> feeds = ForumFeedProvider.getInstance().getLatestMyGroupList(cardId, "3", mBean.getSearchWord(), currentGroupListPageNum, mPageNum);
            // && binds tighter than ||, so the feeds are stored as returned whenever a search word
            // is set, even a null or empty list; the check after the mode branches turns that case
            // into an empty list.
            if (feeds != null && feeds.size() != 0 || !TextUtils.isEmpty(mBean.getSearchWord())) {
                mBean.setGroupListData(feeds);
            } else {
                mBean.setGroupListData(new ArrayList<TNPFeed>());
                if (mView != null) {
                    ((Activity)mView.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The view may be cleared by onDestroyPresenter between posting and
                            // running, so it is checked again on the UI thread.
                            if (mView != null) {
                                mView.showNoDataView(R.drawable.icon_empty_group, "group_444_006",
                                        450, 388);
                            }
                        }
                    });
                }
            }
        } else {
            cardId = "-1".equals(mBean.getCurrentCardFeedId())
                    || "-2".equals(mBean.getCurrentCardFeedId())
                    ? null : mBean.getCurrentCardFeedId();
            List<TNPFeed> feeds = ForumFeedProvider.getInstance().getLatestMyGroupList(cardId, "2", mBean.getSearchWord(), currentGroupListPageNum, mPageNum);
            if (feeds != null && feeds.size() != 0 || !TextUtils.isEmpty(mBean.getSearchWord())) {
                mBean.setGroupListData(feeds);
            } else {
                mBean.setGroupListData(new ArrayList<TNPFeed>());
                if (mView != null) {
                    ((Activity)mView.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                mView.showNoDataView(R.drawable.icon_empty_group, "group_444_006",
                                        450, 388);
                            }
                        }
                    });
                }
            }
        }

        // A found list reaches the view through getGroupCount (setData), with its counts when
        // the member-count request succeeds. A search that finds nothing shows an empty list.
        if (mBean.getGroupListData() != null && mBean.getGroupListData().size() > 0) {
            // Starts the count request from the pool thread; the view receives the list only
            // through getGroupCount's callbacks.
            getGroupCount(mBean.getGroupListData());
        } else if (mView != null && !TextUtils.isEmpty(mBean.getSearchWord())) {
            // Reached when a search word is set but nothing was found, including a null result
            // from the provider, which is replaced here so later appends and removals have a list
            // to work on.
            final List<TNPFeed> emptyList = new ArrayList<>();
            mBean.setGroupListData(emptyList);
            ((Activity)mView.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mView != null) {
                        mView.setData(emptyList);
                    }
                }
            });
        }
    }

    // 获取小组成员数
    private void getGroupCount(final List<TNPFeed> groupListData) {
        // Only non-empty feed ids are sent. Feeds without an id stay in the list and are still
        // shown.
        List<String> feedList = new ArrayList<>();
        for (TNPFeed tGroupFeed : groupListData) {
            if (!TextUtils.isEmpty(tGroupFeed.getFeedId())) {
                feedList.add(tGroupFeed.getFeedId());
            }
        }
        TNPGetGroupMemberCountInput tGetGroupMemberCountInput = new TNPGetGroupMemberCountInput();
        tGetGroupMemberCountInput.setList(feedList);

        // The request runs on the io scheduler and the callbacks run on the main thread, where the
        // view can be updated.
        Subscription s = mModel.getGroupMemberCount(tGetGroupMemberCountInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetGroupMemberCountOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The list is shown without counts. RxError shows its own message, other
                        // failures the generic one.
                        if (mView != null) {
                            mView.setData(groupListData);
                        }
                        if (e instanceof RxError) {
                            RxError error = (RxError) e;
                            if (mView != null) {
                                mView.showTextViewPromptShort(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            }
                        } else if (mView != null) {
                            mView.showTextViewPromptShort(mView.getContext().getString(R.string.common_000_001));
                        }
                    }

                    @Override
                    public void onNext(TNPGetGroupMemberCountOutput output) {
                        // If the output or its count map is null, setData is not called and the
                        // view keeps whatever it showed before.
                        if (mView != null && output != null && output.getUserListCounts() != null) {
                            Map<String, Integer> userListCount = output.getUserListCounts();
                            if (userListCount != null && userListCount.size() > 0) {
                                for (TNPFeed groupFeed : groupListData) {
                                    // Each count is stored as text: a map of {"g1": 12} gives feed
                                    // g1 the count "12". A feed whose id is not in the map gets
                                    // "null", because the missing Integer is concatenated as null.
                                    groupFeed.setCount(userListCount.get(groupFeed.getFeedId()) + "");
                                }
                            }
                            // Called even when the map is empty; in that case the feeds keep their
                            // existing counts.
                            mView.setData(groupListData);
                        }
                    }
                });
        mSubscription.add(s);
    }

    @Override
    public void onListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must hold GroupFeed items, or this cast throws.
        GroupFeed tGroupFeed = (GroupFeed) parent.getAdapter().getItem(position);
        if (tGroupFeed == null) {
            return;
        }

        // The mode decides what a click does. Layout and show modes open the group frame, types
        // "2" and "3" recommend the group, and any other type ignores the click.
        if ("fromTypeLayout".equals(mBean.getFromType())
                || "fromTypeForShow".equals(mBean.getFromType())) {
            FrameModuleRouter frameModuleRouter = new FrameModuleRouter();
            frameModuleRouter.openFrame((Activity) mView.getContext(), tGroupFeed.getCardFeedId(),
                    tGroupFeed.getFeedId(), mView.getContext().getString(R.string.forum));
        } else if ("2".equals(mBean.getFromType()) || "3".equals(mBean.getFromType())) {
            mView.showLoadingDialog(true);
            TNPCreateGroupRecommendInputForm tAddGroupRecommendInput = new TNPCreateGroupRecommendInputForm();
            tAddGroupRecommendInput.setFeedId(tGroupFeed.getFeedId());
            // The recommendation is sent as the clicked feed id with status "1".
            tAddGroupRecommendInput.setStatus("1");
            Subscription s = mModel.addGroupRecommendation(tAddGroupRecommendInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        // The loading dialog is closed on completion or on error, and an error
                        // shows no message.
                        @Override
                        public void onCompleted() {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onNext(Object object) {
                            // After a successful recommendation the screen shows a success prompt
                            // and closes; onCompleted still dismisses the dialog afterwards.
                            if (mView != null) {
                                mView.showImageViewPromptShort(mView.getContext().getString(R.string.forum_recommend_success));
                                ((Activity) mView.getContext()).finish();
                            }
                        }
                    });
            mSubscription.add(s);
        }
    }

    @Override
    public void onItemLongClickListener(AdapterView<?> parent, View view, int position, long id) {
        GroupFeed tGroupFeed = (GroupFeed) parent.getAdapter().getItem(position);
        // The delete dialog is offered only for groups whose card feed id equals the current card
        // feed id, which must not be null here.
        if (tGroupFeed != null && mBean.getCurrentCardFeedId().equals(tGroupFeed.getCardFeedId())) {
            mView.showDeleteDialog(position, tGroupFeed.getCardFeedId(), tGroupFeed.getFeedId());
        }
    }

    @Override
    public void deleteGroup(final int position, final String cardId, final String groupId) {
        // 删除小组
        TNPRemoveGroupInput tRemoveGroupInput = new TNPRemoveGroupInput();
        tRemoveGroupInput.setFeedId(groupId);

        Subscription s = mModel.removeGroup(tRemoveGroupInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a prompt is shown, and the list and local data stay as
                        // they were.
                        if (mView != null) {
                            mView.showTextViewPromptShort(mView.getContext().getString(R.string.forum_delete_fail));
                        }
                    }

                    @Override
                    public void onNext(Object object) {
                        // The local cleanup runs in this order: the group homepage, the linked
                        // feed, the collection, then the list entry, and finally a refresh
                        // broadcast to other listeners.
                        if (mView != null) {
                            mView.showTextViewPromptShort(mView.getContext().getString(R.string.forum_delete_success));

                            // 删除小组首页
                            deleteMyGroup(cardId, groupId);

                            //删除链接
                            ForumFeedModuleRouter router = new ForumFeedModuleRouter();
                            router.deleteFeedById(groupId);

                            // 删除收藏
                            deleteMyCollection(groupId);

                            // 从列表中删除
                            mBean.getGroupListData().remove(position);
                            // The intent has no resultType extra, so this presenter's own listener
                            // ignores it.
                            RxBus.getInstance().send(new Intent().setAction("broadcast_refresh").putExtra("visitFeedId", cardId).putExtra("beVisitFeedId", groupId));

                            // When the last group is deleted, the activity finishes with result
                            // code 14 instead of showing an empty list.
                            if (mBean.getGroupListData().size() > 0) {
                                // 刷新列表
                                mView.showData(mBean.getGroupListData());
                            } else {
                                ((Activity)mView.getContext()).setResult(14);
                                ((Activity)mView.getContext()).finish();
                            }
                        }
                    }
                });
        mSubscription.add(s);

    }

    // 删除小组首页
    private void deleteMyGroup(String cardId, String groupId) {
        GroupFeed tGroupFeed = new GroupFeed();
        // A GroupFeed carrying isDel "0" and both ids is what the provider's deleteMyGroup
        // receives.
        tGroupFeed.setIsDel("0");
        tGroupFeed.setCardFeedId(cardId);
        tGroupFeed.setFeedId(groupId);

        ForumFeedProvider.getInstance().deleteMyGroup(tGroupFeed);
    }

    // 删除收藏
    private void deleteMyCollection(String groupId) {
        ForumCollectionModuleRouter collectionModuleRouter = new ForumCollectionModuleRouter();
        // The request is fire-and-forget: every callback is empty, so a failed collection removal
        // is not reported.
        Subscription s = collectionModuleRouter.deleteMyCollectionByFeedId(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String filePath) {

                    }
                });
        mSubscription.add(s);
    }

    @Override
    public void onListViewPullDownToRefresh() {
        updateData();
        // updateData only schedules the reload, so the refresh indicator stops before new data
        // arrives. In show mode nothing reloads at all.
        mView.listViewRefreshComplete();
    }

    @Override
    public void onListViewPullUpToRefresh() {
        currentGroupListPageNum++;
        List<TNPFeed> groupListData;

        if ("fromTypeForShow".equals(mBean.getFromType())) {
            // Only show mode turns "-1" and "-2" into null here. The other mode passes the card id
            // unchanged, unlike updateGroupData, which maps it in both modes.
            if ("-1".equals(mBean.getCurrentCardFeedId())
                    || "-2".equals(mBean.getCurrentCardFeedId())) {
                groupListData = ForumFeedProvider.getInstance().getMyGroupByPageAndSearch(null, "3",
                        mBean.getSearchWord(), currentGroupListPageNum, mPageNum);
            } else {
                groupListData = ForumFeedProvider.getInstance().getMyGroupByPageAndSearch(mBean.getCurrentCardFeedId(), "3",
                        mBean.getSearchWord(), currentGroupListPageNum, mPageNum);
            }
        } else {
            groupListData = ForumFeedProvider.getInstance().getMyGroupByPageAndSearch(mBean.getCurrentCardFeedId(), "2",
                    mBean.getSearchWord(), currentGroupListPageNum, mPageNum);

        }
        // A null page adds nothing, but the page counter stays advanced, so the next pull-up asks
        // for the following page.
        if (groupListData != null) {
            // Appends to the list held in mBean and asks the view to redraw.
            mBean.getGroupListData().addAll(groupListData);
            mView.refreshData();
        }
        mView.listViewRefreshComplete();
    }

    @Override
    public void onBackPressed() {
        ((Activity)mView.getContext()).finish();
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing the view first makes any callback still in flight return early.
        mView = null;
        mBean = null;
        mModel = null;
        // Unsubscribing stops the bus listener and cancels pending count, recommend, delete and
        // collection requests.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
