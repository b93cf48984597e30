/*
 * Backs a contact-forum list screen. It loads the forums for a feed id from a local store on a
 * ThreadPool worker and posts the result to the main thread. From there it filters the list by the
 * view's search keyword, splits pinyin for matching and asks ForumOperation for levels, which
 * reruns the search. RxBus refresh intents and successful returns from started activities trigger
 * a reload of the current feed. After onDestroyPresenter nulls mView and mContext, every later
 * callback returns early on the mView check.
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
import com.syvero.forum.contract.ContactForumContract;
import com.syvero.forum.mutual.ForumOperation;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.provider.ForumFeedProvider;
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

public class ContactForumPresenter implements ContactForumContract.Presenter {

    private ContactForumContract.View mView;
    private Context mContext;
    /**
     * Latest non-empty load. An empty load leaves this unchanged and only shows the empty view, so
     * later searches still run over the previous list.
     */
    private List<MyForumBean> mForumList;
    /**
     * Replaced by the constructor and by each getForumList call. Reloads, the relation screen and
     * forum creation all use the id stored here.
     */
    private String mCurrentFeedId = "-1";
    //------------rxjava管理-----------//
    private CompositeSubscription mSubscriptions;

    /**
     * mView.getContext() is cast to Activity when screens are opened, so the view must supply an
     * Activity context.
     */
    public ContactForumPresenter(ContactForumContract.View view, String feedId) {
        mView = view;
        mContext = mView.getContext();
        mCurrentFeedId = feedId;

        //用于管理rxjava
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void getForumList(String feedId) {
        mCurrentFeedId = feedId;
        // The worker reads mCurrentFeedId when it runs, not when it is queued, so a newer
        // getForumList call wins.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                getMyForumData(mCurrentFeedId);
            }
        });
    }

    private void getMyForumData(String feedId) {
        final List<MyForumBean> forumList = ForumOperation.getInstance().getMyForumDB(feedId);
        // The store is read on the worker, but the view must only be touched on the main thread,
        // hence the post.
        ThreadPool.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                showMyForumData(forumList);
            }
        });
    }

    private void showMyForumData(List<MyForumBean> forumList) {
        if (null == mView) return;
        // The steps run in this order: store the list, search with the current keyword, split
        // pinyin, then request levels. The first search therefore sees the unsplit pinyin, and the
        // level callback searches again with the split values.
        if (forumList != null && forumList.size() > 0) {
            mForumList = forumList;
            onSearchText(mView.getSearchKeyword());
            analyzePinyin();
            getLevelAndCount(forumList);
        } else {
            if (null != mView) {
                mView.showEmptyData();
            }
        }
    }

    private void getLevelAndCount(List<MyForumBean> forumList) {
        if (null == forumList || forumList.size() <= 0) {
            return;
        }
        //拼装ids到一个字符串里面，用，号隔开
        StringBuilder sb = new StringBuilder();
        int size = forumList.size();
        // The comma depends on the index, not on whether an earlier id was written. Ids "a" and
        // "b" give "a,b".
        for (int i = 0; i < size; i++) {
            String groupFeedId = forumList.get(i).getGroupFeedId();
            if (!TextUtils.isEmpty(groupFeedId)) {
                if (i > 0) {
                    sb.append(",");
                }
                sb.append(groupFeedId);
            }
        }
        ForumOperation.getInstance().getForumLevel(sb.toString(), forumList, new ModelListener<List<MyForumBean>>() {
            @Override
            public void onSuccess(List<MyForumBean> forumBeanList) {
                if (mView == null) {
                    return;
                }
                // The search reruns over mForumList, not over forumBeanList. The returned list
                // only gates the rerun by being non-empty.
                if (null != forumBeanList && forumBeanList.size() > 0) {
                    onSearchText(mView.getSearchKeyword());
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {

            }
        });
    }

    /**
     * 初始化论坛数据，给论坛名加上拼音字段，方便搜索
     */
    private void analyzePinyin() {
        if (mForumList != null) {
            for (MyForumBean bean : mForumList) {
                if (!TextUtils.isEmpty(bean.getGroupName())) {
                    String[] splitPinyin = SearchResultUtil.getPinyinSubSetsAndFirstSpell(bean.getPinyin());
                    // Element 0 becomes the short pinyin and element 1 replaces the full pinyin. A
                    // result shorter than two leaves the bean untouched.
                    if (splitPinyin == null || splitPinyin.length < 2) continue;
                    bean.setShortPinyin(splitPinyin[0]);
                    bean.setPinyin(splitPinyin[1]);
                }
            }
        }
    }

    @Override
    public void onSearchText(String text) {
        // An empty keyword shows the whole list. mView is not checked here, so callers in this
        // class check it before calling.
        if (TextUtils.isEmpty(text)) {
            if (mForumList == null || mForumList.size() == 0) {
                mView.showEmptyData();
            } else {
                mView.showForumListView(mForumList, text);
            }
            return;
        }

        CheckHasKeyBean checkResult;
        List<MyForumBean> searchResultList = new ArrayList<>();
        // The filtered text is also what gets passed back to the view for display.
        text = SearchResultUtil.StringFilter(text);
        if (mForumList != null) {
            for (MyForumBean bean : mForumList) {
                if (!TextUtils.isEmpty(bean.getGroupName())) {
                    //符合搜索条件的论坛列表
                    checkResult = SearchResultUtil.checkHasKey2(bean.getGroupName(),
                            bean.getPinyin(), bean.getShortPinyin(), text);
                    if (checkResult != null) {
                        // Letter matches are inserted at the front, which reverses their relative
                        // order. If beans A and B both match as letters and C matches otherwise,
                        // the result is [B, A, C].
                        if (checkResult.isLetter()) {
                            searchResultList.add(0, bean);
                        } else {
                            searchResultList.add(bean);
                        }
                    }
                }
            }
        }

        if (searchResultList.size() == 0) {
            mView.showSearchEmpty();
        } else {
            mView.showForumListView(searchResultList, text);
        }
    }

    @Override
    public void openListViewItem(MyForumAdapter adapter, int position) {
        // position indexes the adapter's current list, which may be a search result rather than
        // mForumList.
        MyForumBean bean = adapter.getList().get(position);
        // Request code 118 makes a RESULT_OK return reload the list in onActivityResult.
        new ForumFeedProvider().toForumMainActivity_1((Activity) mContext, bean.getCardFeedId()
                , bean.getGroupFeedId(), mContext.getString(R.string.sensors_contact_forum), 118);
    }

    @Override
    public void openForumRelationActivity() {
        new ForumFeedProvider().toForumRelationActivity((Activity) mView.getContext(), mCurrentFeedId, "", 0);
    }

    @Override
    public void createGroup() {
        // Request code 117 routes the result to the create-success branch of onActivityResult.
        new OpenForumAssist().openCreateForumActivity((Activity) mContext, mCurrentFeedId, ""
                , mContext.getString(R.string.sensors_contact_forum), 117);
    }

    @Override
    public void setRegisterReceiver() {
        if (mView == null) return;
        // Each call adds one more subscription, so calling this twice delivers every matching
        // intent twice.
        Subscription sub = RxBus.getInstance().toObservable(Intent.class).filter(new Func1<Intent, Boolean>() {
            @Override
            public Boolean call(Intent intent) {
                if (intent == null) return false;
                if (TextUtils.equals(intent.getAction(), "broadcast_refresh")) {
                    String type = intent.getStringExtra("resultType");
                    Bundle bundle = intent.getExtras();
                    // A "broadcast_refresh" intent passes only when it has extras and either
                    // "isDel" is true or "resultType" is "1". A "refresh_group_frame_date" intent
                    // always passes.
                    if (null != bundle && (bundle.getBoolean("isDel") || "1".equals(type))) {
                        return true;
                    }
                } else if (TextUtils.equals(intent.getAction(), "refresh_group_frame_date")) {
                    return true;
                }
                return false;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Intent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Intent intent) {
                        if (mView == null) return;
                        RefreshFrameReceiver();
                    }
                });
        // Kept so that onDestroyPresenter can unsubscribe the bus listener.
        mSubscriptions.add(sub);
    }


    private void RefreshFrameReceiver() {
        // The reload runs one second after the matching intent, on the main thread.
        Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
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
                        // The view may have been destroyed during the delay.
                        if (mView == null) return;
                        getForumList(mCurrentFeedId);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed returns are ignored for both request codes.
        if (mView == null || resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 118:
                getForumList(mCurrentFeedId);
                break;
            case 117:
                // The success screen is opened with code 118, so returning from it with RESULT_OK
                // reloads the list.
                if (data == null) return;
                //创建论坛返回后显示创建成功页
                new OpenForumAssist().showCreateForumSuccessView((Activity) mView.getContext(),
                        data.getStringExtra("forumId"), data.getStringExtra("feedId")
                        , mContext.getString(R.string.sensors_contact_forum), 118);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // The null check guards against a second call, since the field is set to null after
        // unsubscribing.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        mContext = null;
        // Pending worker posts, timers and bus events all check mView and stop once it is null.
        mView = null;
    }
}
