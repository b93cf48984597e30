/*
 * Backs the interactive search screen. It hands the cached channel list together with the search
 * keyword to the view and makes no network request. Connectivity only decides whether the empty
 * state is shown instead of the list. attachV must run before refresh, because the cache load adds
 * its subscriber to the set created there. onDestroyPresenter cancels pending loads.
 */
package com.syvero.interactive.presenter;

import com.syvero.interactive.bean.RecommendedChannelBeanOutput;
import com.syvero.interactive.common.XPresent;
import com.syvero.interactive.util.CommonUtils;
import com.syvero.interactive.view.InteractiveSearchActivity;
import com.syvero.topline.util.ToplinePreferencesUtil;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InteractiveSearchPresenter extends XPresent<InteractiveSearchActivity> {
    protected CompositeSubscription mSubscriptions;
    /**
     * Holds the keyword from the last refresh; it starts empty and is set to null by
     * onDestroyPresenter.
     */
    protected String query = "";

    @Override
    public void attachV(InteractiveSearchActivity weMediaMoreActivity) {
        super.attachV(weMediaMoreActivity);
        mSubscriptions = new CompositeSubscription();
    }

    public void refresh(String query) {
        this.query = query;
        // When offline, the header and divider line are hidden, the refresh is ended and the empty
        // view is shown; the cache is not read even though reading it needs no network.
        if (!CommonUtils.isNetworkAvailable(getV().getContext())) {
            getV().showOrHideHeader(false);
            getV().onRefreshComplete();
            getV().showLine(false);
            getV().showOrHideEmpty(true);
        } else {
            getV().showOrHideEmpty(false);
            loadLocalData(query);
        }
    }

    private void loadLocalData(final String mSearchKey) {
        // Reads the cache on an IO thread and delivers one value on the main thread; the
        // subscriber joins the set so that onDestroyPresenter can stop delivery.
        Observable.create(new Observable.OnSubscribe<RecommendedChannelBeanOutput>() {
            @Override
            public void call(Subscriber<? super RecommendedChannelBeanOutput> subscriber) {
                RecommendedChannelBeanOutput result = null;
                try {
                    result = ToplinePreferencesUtil.getInstance().getInteractive();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscriber.onNext(result);
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RecommendedChannelBeanOutput>() {
                    @Override
                    public void call(RecommendedChannelBeanOutput list) {
                        // This covers a view that detached while the cache was being read.
                        if (getV() == null) {
                            return;
                        }
                        // With an empty cache, the list is not touched and only the refresh ends.
                        if (list != null && list.getData().size() > 0) {
                            getV().updateList(list.getData(), mSearchKey);
                            getV().onRefreshComplete();
                            getV().showLine(true);
                        } else {
                            getV().onRefreshComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }


    /**
     * 检查网络，如果无网络给提示
     *
     * @return
     */
    protected boolean getnewStatus() {
        // Returns whether a network is available and prompts the view when it is not; refresh does
        // its own check and does not use this method.
        boolean isConn =  CommonUtils.isNetworkAvailable(getV().getContext());
        if (!isConn)
            getV().ShownetStatus();
        return isConn;
    }


    public void onDestroyPresenter() {
        // The null check lets destroy run twice, or run before attachV.
        if (null != mSubscriptions) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        query = null;
    }
}
