/*
 * Loads the forums of one feed and drives the view that lists, searches and opens them. A load
 * reads the local store on a pool thread, then posts to the main thread to show the list filtered
 * by the current keyword, rewrite each forum's pinyin and request level data, which reruns the
 * filter when it succeeds. Navigation methods start the forum page, creation, relation and main
 * screens, and results with request codes 117 and 118 come back through onActivityResult. RxBus
 * refresh intents trigger a delayed reload, and onDestroyPresenter drops the subscriptions and the
 * view, which the async callbacks check for null.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.forum.R;
import com.syvero.forum.adapter.MyForumAdapter;
import com.syvero.forum.bean.CheckHasKeyBean;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.contract.ForumFromWorkBenchContract;
import com.syvero.forum.mutual.ForumOperation;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.provider.ForumFeedProvider;
import com.syvero.forum.router.MainModuleRouter;
import com.syvero.forum.utils.SearchResultUtil;
import com.syvero.tutils.ThreadPool;
import com.welreren.content.business.event.RxBus;
import com.welreren.content.business.listener.ModelListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumFromWorkBenchPresenter implements ForumFromWorkBenchContract.Presenter {
    private Context mContext;
    private ForumFromWorkBenchContract.View mView;
    /**
     * Replaced by the constructor and every getForumList call; reloads, creation, the relation
     * screen and back navigation all use this value.
     */
    private String mCurrentFeedId = "-1";
    /**
     * Set only when a load returns a non-empty list; searches filter this list, and analyzePinyin
     * changes its beans in place.
     */
    private List<MyForumBean> mForumList;
    private CompositeSubscription mSubscriptions;//RxBus订阅对象的容器，可以将订阅对象加入其中，然后统一取消订阅
    /**
     * When true, a back press opens the main activity before the current one finishes.
     */
    private boolean isCreateGroup;

    public ForumFromWorkBenchPresenter(ForumFromWorkBenchContract.View view, String feedId, boolean isCreateGroup) {
        mView = view;
        // The context comes from the view and is later cast to Activity, so the view must live in
        // an Activity.
        mContext = mView.getContext();
        mCurrentFeedId = feedId;
        this.isCreateGroup = isCreateGroup;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void getForumList(String feedId) {
        // The field is stored before the async step, and run reads the field rather than the
        // argument, so a later call before the task starts makes it load the newer id.
        mCurrentFeedId = feedId;
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                getMyForumData(mCurrentFeedId);
            }
        });
    }

    private void getMyForumData(String feedId) {
        // The store read stays on the pool thread; the result is posted to the main handler
        // because showMyForumData touches the view.
        final List<MyForumBean> myForumDB = ForumOperation.getInstance().getMyForumDB(feedId);
        ThreadPool.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                showMyForumData(myForumDB);
            }
        });
    }

    private void showMyForumData(List<MyForumBean> myForumDB) {
        // The posted task can arrive after onDestroyPresenter has cleared mView, so nothing is
        // shown then.
        if (mView != null) {
            if (myForumDB != null && myForumDB.size() > 0) {
                mForumList = myForumDB;
                // The list is first filtered with the pinyin values as loaded; analyzePinyin then
                // rewrites them in place, and only the rerun after a successful level request
                // matches against the rewritten values.
                onSearchText(mView.getSearchKeyword());
                analyzePinyin();
                getLevelAndCount(myForumDB);
            } else {
                mView.showEmptyData();
            }
        }
    }

    /**
     * 获取论坛等级对应名称
     *
     * @param list
     */
    private void getLevelAndCount(List<MyForumBean> list) {
        if (list != null && list.size() > 0) {
            // Joins the group feed ids with commas, e.g. ids "a" and "b" give "a,b"; entries with
            // an empty id add nothing.
            StringBuilder sb = new StringBuilder();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                String groupFeedId = list.get(i).getGroupFeedId();
                if (!TextUtils.isEmpty(groupFeedId)) {
                    if (i > 0) {
                        sb.append(",");
                    }
                    sb.append(groupFeedId);
                }
            }
            // Success only reruns the current keyword filter over the same beans, so whatever the
            // request changed is shown through mForumList; a failure is ignored and the list stays
            // as shown.
            ForumOperation.getInstance().getForumLevel(sb.toString(), list,
                    new ModelListener<List<MyForumBean>>() {
                        @Override
                        public void onSuccess(List<MyForumBean> bean) {
                            if (mView != null) {
                                if (bean != null && bean.size() > 0) {
                                    onSearchText(mView.getSearchKeyword());
                                }
                            }
                        }

                        @Override
                        public void onFail(int errCode, String error) {
                        }
                    });
        }
    }

    /**
     * 处理拼音
     */
    private void analyzePinyin() {
        if (mForumList != null) {
            for (MyForumBean forum : mForumList) {
                if (!TextUtils.isEmpty(forum.getGroupName())) {
                    // The helper's result gives the short pinyin at index 0 and the full pinyin at
                    // index 1; a null or shorter array leaves the bean unchanged, and forums
                    // without a name are skipped.
                    String[] subStrings = SearchResultUtil.getPinyinSubSetsAndFirstSpell(forum.getPinyin());
                    if (subStrings != null && subStrings.length >= 2) {
                        forum.setShortPinyin(subStrings[0]);
                        forum.setPinyin(subStrings[1]);
                    }
                }
            }
        }
    }

    @Override
    public void onSearchText(String searchWord) {
        // An empty keyword shows the whole loaded list, or the empty state if nothing was loaded.
        if (TextUtils.isEmpty(searchWord)) {
            if (mForumList != null && mForumList.size() != 0) {
                mView.showForumListView(mForumList, searchWord);
            } else {
                mView.showEmptyData();
            }
        } else {
            List<MyForumBean> targetList = new ArrayList<>();
            // The filtered keyword is what both matching and the view receive.
            String word = SearchResultUtil.StringFilter(searchWord);
            // No list has been loaded yet, so any keyword counts as a miss.
            if (mForumList == null) {
                mView.showSearchEmpty();
                return;
            }
            for (MyForumBean forum : mForumList) {
                if (TextUtils.isEmpty(forum.getGroupName())) {
                    continue;
                }
                CheckHasKeyBean keyBean = SearchResultUtil.checkHasKey2(forum.getGroupName(),
                        forum.getPinyin(), forum.getShortPinyin(), word);
                if (keyBean != null) {
                    //匹配到了首字母
                    if (keyBean.isLetter()) {
                        // First-letter matches go to the front and others to the end, so front
                        // entries come out in reverse order: A (other), B (letter), C (letter)
                        // gives [A], then [B, A], then [C, B, A].
                        targetList.add(0, forum);
                    } else {
                        targetList.add(forum);
                    }
                }
            }
            if (targetList.size() == 0) {
                mView.showSearchEmpty();
            } else {
                mView.showForumListView(targetList, word);
            }
        }
    }

    @Override
    public void openListViewItem(MyForumAdapter myForumAdapter, int position) {
        // Reads from the adapter's list, which may be the filtered one, so the position matches
        // the row on screen.
        MyForumBean bean = myForumAdapter.getList().get(position);
        if (bean != null) {
            ForumFeedProvider forumProvider = new ForumFeedProvider();
            // Request code 118 makes a RESULT_OK from the forum page reload the list in
            // onActivityResult.
            forumProvider.toForumMainActivity_1((Activity) mContext, bean.getCardFeedId(), bean.getGroupFeedId(),
                    mContext.getString(R.string.sensors_mycard_forum),
                    118);
        }
    }

    @Override
    public void createGroup() {
        // Request code 117 sends a RESULT_OK back to the create-success branch of
        // onActivityResult.
        new OpenForumAssist().openCreateForumActivity((Activity) mContext, mCurrentFeedId, "",
                mContext.getString(R.string.sensors_mycard_forum),
                117);
    }

    @Override
    public void onBackPressed() {
        if (mView == null) {
            return;
        }
        Activity activity = (Activity) mView.getContext();
        if (isCreateGroup) {
            MainModuleRouter router = new MainModuleRouter();
            router.openMainActivity(mView.getContext(), 4,
                    mCurrentFeedId, "", false);
        }
        activity.finish();
    }

    @Override
    public void openForumRelationActivity() {
        ForumFeedProvider forumFeedProvider = new ForumFeedProvider();
        forumFeedProvider.toForumRelationActivity((Activity) mView.getContext(),
                mCurrentFeedId, "", 0);
    }

    /**
     * Accepts "broadcast_refresh" intents whose extras set isDel or carry resultType "1", and
     * every "refresh_group_frame_date" intent, which ForumIncrement sends. Accepted intents reach
     * onNext on the main thread. The subscription joins mSubscriptions so onDestroyPresenter ends
     * it, and each extra call adds another subscription, each of which reloads.
     */
    @Override
    public void setRegisterReceiver() {
        //registerReceiver
        Subscription subscribe = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        // Null events are dropped before any action check.
                        if (intent == null) return false;
                        if (TextUtils.equals(intent.getAction(), "broadcast_refresh")) {
                            String resultType = intent.getStringExtra("resultType");
                            Bundle extras = intent.getExtras();
                            if (extras != null) {
                                if (extras.getBoolean("isDel") || "1".equals(resultType)) {
                                    return true;
                                }
                            }
                        }
                        if (TextUtils.equals(intent.getAction(), "refresh_group_frame_date")) {
                            return true;
                        }
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Intent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Intent intent) {
                        RefreshFrameReceiver(intent);
                    }
                });
        mSubscriptions.add(subscribe);
    }

    private void RefreshFrameReceiver(Intent intent) {
        // Every accepted event starts its own one-second timer, so two events within a second
        // cause two reloads, each using the feed id current when it fires.
        Observable.timer(1, TimeUnit.SECONDS)//延时1秒执行
                .subscribeOn(Schedulers.io())//在子线程延时
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        getForumList(mCurrentFeedId);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results with a live view are handled.
        if (mView == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 117://创建论坛
                if (data != null) {
                    OpenForumAssist forumAssist = new OpenForumAssist();
                    // The success view is opened with 118, so its RESULT_OK later reloads the list
                    // through the case below.
                    forumAssist.showCreateForumSuccessView((Activity) mView.getContext(),
                            data.getStringExtra("forumId"),
                            data.getStringExtra("feedId"),
                            mContext.getString(R.string.sensors_mycard_forum),
                            118);
                }
                break;
            case 118:
                getForumList(mCurrentFeedId);
                break;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // The null check lets a second call pass without error after the container has been
        // dropped.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        mContext = null;
        mView = null;
    }
}
