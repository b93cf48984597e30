/*
 * Searches staff by keyword in two steps. A ContactModel search returns users, their feed ids are
 * collected, and a feed provider opened through AndroidRouter turns those ids into TNPFeed cards
 * for the view. The counter mSearchSeq is bumped for each new search and captured by both steps,
 * so results from an older search that arrive late are dropped. setAddTextChangedListener is the
 * entry point, and it skips empty and repeated keywords. Both steps share one
 * CompositeSubscription, which onDestroyPresenter cancels.
 */
package com.syvero.business.contact.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.business.contact.bean.GovernmentSearchOutput;
import com.syvero.business.contact.bean.GovernmentUserInfo;
import com.syvero.business.contact.contract.GovernmentListSearchContract;
import com.syvero.business.contact.model.ContactModel;
import com.syvero.customhomepage.bean.BaseOutput;
import com.solbeto.router.AndroidRouter;
import com.welreren.toon.common.exception.RxError;
import com.welreren.toon.common.utils.ToastUtil;
import com.welreren.toon.router.provider.company.StaffCardEntity;
import com.welreren.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GovernmentListSearchPresenter implements GovernmentListSearchContract.Presenter {

    private GovernmentListSearchContract.View mView;
    private ContactModel mModel;
    private Context mContext;
    private CompositeSubscription mSubscriptions;
    private String mSearchKey;
    /**
     * Sequence number of the latest search. Each callback compares its captured copy with this
     * field to decide whether it is still current.
     */
    private int mSearchSeq;
    private List<StaffCardEntity> searchStaffList = new ArrayList<>();

    public GovernmentListSearchPresenter(GovernmentListSearchContract.View view) {
        this.mContext = view.getContext();
        this.mView = view;
        mModel = new ContactModel();
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void setSelectedListItem(TNPFeed tnpFeed) {
    }

    @Override
    public void setAddTextChangedListener(String searchKey) {
        if (TextUtils.isEmpty(searchKey)) {
            return;
        }
        // Only an immediate repeat is skipped. For example, typing "ab", then "a", then "ab" sends
        // three requests, but a second "ab" directly after the first sends nothing.
        if (searchKey.equals(mSearchKey)) {
            return;
        }
        this.mSearchKey = searchKey;
        getSearchListData(searchKey);
    }

    /**
     * 按关键字搜索人员数据
     *
     * @param searchKey
     */
    public void getSearchListData(String searchKey) {
        searchStaffList.clear();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("keyword", searchKey);
        // Pre-increment gives this search a new number. For example, with mSearchSeq at 2 this
        // request carries 3; once another search raises the field to 4, this request's callbacks
        // return without touching the view.
        final int seq = ++mSearchSeq;
        Subscription subscription = mModel.search(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseOutput<GovernmentSearchOutput>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only RxError failures show a toast, and only for the current search.
                        // Other errors leave the view as it was.
                        if (e instanceof RxError) {
                            RxError error = (RxError) e;
                            if (mView != null && seq == mSearchSeq) {
                                ToastUtil.showTextViewPrompt(error.message);
                            }
                        }
                    }

                    @Override
                    public void onNext(BaseOutput<GovernmentSearchOutput> data) {
                        if (mView == null || seq != mSearchSeq) {
                            return;
                        }
                        // A null or empty user list ends the search here with the empty state.
                        // Otherwise the second step fetches the cards.
                        if (data.getData().getUsers() != null && data.getData().getUsers().size() > 0) {
                            getUserNodeList(data.getData().getUsers());
                        } else {
                            mView.showEmptyDataView();
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 收集人员的feedId，取到人员的名片后显示
     */
    public void getUserNodeList(List<GovernmentUserInfo> userList) {
        // Feed ids are collected in user order, and each id is added as returned, including a null
        // one.
        List<String> ids = new ArrayList<>();
        for (GovernmentUserInfo userInfo : userList) {
            ids.add(userInfo.getFeedId());
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("feedList", ids);
        // Reads the counter without bumping it, so this step belongs to the search that started
        // it. A newer search begun in between makes this result stale.
        final int seq = mSearchSeq;
        // The router returns an Observable of cards for the given feedList, and subscribing below
        // runs it on the io scheduler.
        Observable<List<TNPFeed>> feeds = AndroidRouter.open("toon", "feedProvider", "/obtainFeedList_1", params).getValue();
        mSubscriptions.add(feeds.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPFeed>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null && seq == mSearchSeq) {
                            mView.showEmptyDataView();
                        }
                    }

                    @Override
                    public void onNext(List<TNPFeed> list) {
                        if (mView == null || seq != mSearchSeq) {
                            return;
                        }
                        if (list != null && list.size() > 0) {
                            // Passes the stored mSearchKey along with the cards, not a key
                            // captured by this search.
                            mView.showDataView(list, mSearchKey);
                        } else {
                            mView.showEmptyDataView();
                        }
                    }
                }));
    }

    /**
     * Unsubscribing cancels both steps of any search still in flight.
     */
    @Override
    public void onDestroyPresenter() {
        mContext = null;
        if (mView != null) {
            mView = null;
        }
        if (mModel != null) {
            mModel = null;
        }
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
    }
}
