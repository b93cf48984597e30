/*
 * Keeps the recommend list on screen from the cache and refreshes it from the server when online.
 * initData and pullDownList both start a network request when connected and then always load the
 * cache as well, so the view can receive two updates; whichever arrives later sets the list. A
 * successful network result also rewrites the cache. All subscriptions share one
 * CompositeSubscription created in the constructor, and onDestroyPresenter cancels them and nulls
 * the view, which the cache callbacks check.
 */
package com.syvero.interactive.presenter;

import android.content.Intent;

import com.syvero.interactive.bean.RecommendInput;
import com.syvero.interactive.bean.RecommendItemInput;
import com.syvero.interactive.bean.RecommendOutput;
import com.syvero.interactive.contract.RecommendContract;
import com.syvero.interactive.model.RecommendModel;
import com.syvero.interactive.router.InteractiveRouter;
import com.syvero.topline.util.ToplinePreferencesUtil;
import com.syvero.tutils.JsonConversionUtil;
import com.solbeto.router.AndroidRouter;
import com.welreren.toon.common.utils.AppContextUtils;
import com.welreren.toon.common.utils.EncryptUtil;
import com.welreren.toon.common.utils.NetWorkUtils;
import com.welreren.toon.common.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RecommendPresenter implements RecommendContract.Presenter {

    private RecommendInput mInput;
    private RecommendContract.View mView;
    private RecommendContract.Model mModel;
    private CompositeSubscription mSubscription;
    private List<RecommendOutput> mDataList = new ArrayList<>();

    public RecommendPresenter(RecommendContract.View view) {
        this.mView = view;
        this.mModel = new RecommendModel();
        this.mSubscription = new CompositeSubscription();
    }

    @Override
    public void initData() {
        if (NetWorkUtils.isNetworkAvailable(mView.getContext()))
            getContentsList();
        // The cache load runs even when online, so the screen fills without waiting for the
        // server.
        loadLocalData();
    }

    @Override
    public void pullDownList() {
        if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            // A pull-down clears the held list only when a request will actually be made; when
            // offline, the old list stays and the cache is shown again.
            mDataList.clear();
            getContentsList();
        }
        loadLocalData();
    }


    private void getContentsList() {
        final String region = (String) AndroidRouter.open("toon", "homeProvider", "/getCurrentRegion").getValue();
        RecommendItemInput recommendItemInput;
        Map<String, String> authinfo = InteractiveRouter.getUserAuthInfo();
        recommendItemInput = new RecommendItemInput();
        recommendItemInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        recommendItemInput.setPhone(SharedPreferencesUtil.getInstance().getMobile());
        String timestamp = String.valueOf(System.currentTimeMillis());
        if (authinfo != null) {
            recommendItemInput.setAuthLevel(authinfo.get("certLevel"));
            recommendItemInput.setUserName(authinfo.get("certName"));
            recommendItemInput.setToonNo(authinfo.get("toonNo"));
            recommendItemInput.setSex(authinfo.get("sex"));
        }
        JsonConversionUtil.toJson(recommendItemInput);

        // The request carries an empty user id, the app type, and a numeric timestamp parsed from
        // the same string that is signed, so the timestamp and the sign agree.
        mInput = new RecommendInput();
        mInput.setUserId("");
        mInput.setTimestamp(Long.valueOf(timestamp));
        String md5Str = EncryptUtil.getMD5("information_interaction" + AppContextUtils.getIntMetaData("toon_app_type", 100) + timestamp + "welreren_interaction");
        mInput.setSign(md5Str);
        mInput.setToonType("" + AppContextUtils.getIntMetaData("toon_app_type", 100));
        Subscription subscription = mModel.getRecommendList(mInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<RecommendOutput>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows the cached list instead, and that path also ends
                        // the refresh indicator.
                        loadLocalData();
                    }

                    @Override
                    public void onNext(List<RecommendOutput> list) {
                        // The list is cached as received, before the null removal below, and
                        // mDataList refers to this same list.
                        ToplinePreferencesUtil.getInstance().setRecommendList(list);
                        mDataList = list;
                        mView.dismissNoDataView();
                        mView.refreshComplete();
                        // The null entries are collected and then removed with removeAll, which
                        // removes every null: [a, null, b, null] becomes [a, b] before it reaches
                        // the view.
                        List<RecommendOutput> tempRecommendOutput = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i) == null) {
                                tempRecommendOutput.add(list.get(i));
                            }
                        }
                        list.removeAll(tempRecommendOutput);
                        mView.updateList(list);
                    }
                });
        mSubscription.add(subscription);
    }

    private void loadLocalData() {
        Observable.create(new Observable.OnSubscribe<List<RecommendOutput>>() {
            @Override
            public void call(Subscriber<? super List<RecommendOutput>> subscriber) {
                List<RecommendOutput> result = null;
                try {
                    result = ToplinePreferencesUtil.getInstance().getRecommendList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscriber.onNext(result);
                // The set may already be null if onDestroyPresenter ran while this read was on the
                // IO thread, so it is copied and checked before use.
                CompositeSubscription subscriptions = mSubscription;
                if (subscriptions != null) {
                    subscriptions.add(subscriber);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<RecommendOutput>>() {
                    @Override
                    public void call(List<RecommendOutput> list) {
                        if (mView == null) {
                            return;
                        }
                        // The refresh is ended whatever the cache holds; an empty or null cache
                        // leaves the no-data view as it was.
                        mView.refreshComplete();
                        if (list != null && list.size() > 0) {
                            mView.dismissNoDataView();
                            mView.updateList(list);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A cache error also ends the refresh indicator, so a pull-down never
                        // stays spinning.
                        if (mView != null) {
                            mView.refreshComplete();
                        }
                    }
                });
    }

    @Override
    public void onDestroyPresenter() {
        // After unsubscribing, a pending cache load either stops or hits the null-view guard in
        // its callback.
        if (null != mSubscription) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
        mModel = null;
        mSubscription = null;
        mInput = null;
        mDataList = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
