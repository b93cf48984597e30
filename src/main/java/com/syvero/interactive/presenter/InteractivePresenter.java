/*
 * Drives the interactive tab. It first shows the cached channel list, then, when online, refreshes
 * the channel list, the "my" entry and the issue entry from the server, caching each result
 * through ToplinePreferencesUtil. It also listens on RxBus for tab-bar change events, which are
 * passed to the view, and for "fresh_data" intents, which rerun initData once registerEvent has
 * been called. Every subscription goes into one CompositeSubscription created in the constructor.
 * Network results arrive on the main thread, and a failed request falls back to cached data.
 * onDestroyPresenter cancels everything and nulls the view and model, so the presenter cannot be
 * reused after it.
 */
package com.syvero.interactive.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.interactive.bean.EventTabBarChange;
import com.syvero.interactive.bean.InteractiveIssueBean;
import com.syvero.interactive.bean.RecommendedChannelBean;
import com.syvero.interactive.bean.RecommendedChannelBeanInput;
import com.syvero.interactive.bean.RecommendedChannelBeanOutput;
import com.syvero.interactive.contract.InteractiveContract;
import com.syvero.interactive.model.InteractiveModel;
import com.syvero.interactive.view.InteractiveSearchActivity;
import com.syvero.tlog.TLog;
import com.syvero.topline.util.ToplinePreferencesUtil;
import com.syvero.tutils.RxBus;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.welreren.content.business.network.EncryptUtil;
import com.welreren.toon.common.utils.AppContextUtils;
import com.welreren.toon.common.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InteractivePresenter implements InteractiveContract.Presenter{

    private static final String TAG = "InteractivePresenter";

    private InteractiveContract.View mView;
    private InteractiveContract.Model mModel;
    private CompositeSubscription mSubscription;
    private List<RecommendedChannelBeanOutput> mDataList = new ArrayList<>();

    public InteractivePresenter(InteractiveContract.View view) {
        this.mView = view;
        this.mModel = new InteractiveModel();
        this.mSubscription = new CompositeSubscription();
        // The tab listener is subscribed in the constructor, so tab changes reach the view before
        // initData runs; fresh-data listening starts only when registerEvent is called.
        tabChangeLisener();
    }

    @Override
    public void initData() {
        // The loading indicator stays up until list data arrives from the cache or the server,
        // since only those paths hide it.
        mView.showLoading(true);
        // The cache is read before the connectivity check, so an offline user still sees the last
        // saved list, and later network results replace it.
        loadLocalData();
        // When offline, this check also shows the no-network prompt, and none of the three
        // requests are made.
        if (getNetworkStatus()) {
            getContentsList();
            getMy();
            getIssueURL();
        }
    }


    @Override
    public void registerEvent() {
        // Each call adds another listener, so calling registerEvent twice would make every
        // "fresh_data" intent run initData twice.
        Subscription subscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        // Null intents and intents with any action other than "fresh_data" are
                        // dropped before reaching the main thread.
                        if (intent == null) {
                            return false;
                        }
                        if (TextUtils.equals(intent.getAction(), "fresh_data")) {
                            return true;
                        }
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        initData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Returns whether a network is available and shows the view's no-network prompt when it is
     * not.
     */
    protected boolean getNetworkStatus() {
        boolean isConn = NetWorkUtils.isNetworkAvailable(mView.getContext());
        if (!isConn) {
            mView.showNetStatus();
        }
        return isConn;
    }

    @Override
    public void getMy() {
        HashMap<String, Object> params = new HashMap<>();
        // The current region comes from the router's homeProvider and is cast to String before
        // being sent as the only request parameter.
        String region = (String) AndroidRouter.open("toon", "homeProvider", "/getCurrentRegion").getValue();
        params.put("region", region);
        Subscription subscription = mModel.getMy(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<InteractiveIssueBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request falls back to showing the cached issue entry through
                        // loadButtonLocalData; the view's "my" entry is left unchanged.
                        loadButtonLocalData();
                    }

                    @Override
                    public void onNext(InteractiveIssueBean interactiveIssueBean) {
                        if (interactiveIssueBean != null) {
                            mView.setMyUrl(interactiveIssueBean);
                            // A non-null result is shown in the view and then saved with setMy.
                            ToplinePreferencesUtil.getInstance().setMy(interactiveIssueBean);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void getIssueURL() {
        HashMap<String, Object> params = new HashMap<>();
        String region = (String) AndroidRouter.open("toon", "homeProvider", "/getCurrentRegion").getValue();
        params.put("region", region);
        Subscription subscription = mModel.getIssueURL(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<InteractiveIssueBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, the view gets the issue entry saved by an earlier successful
                        // call.
                        loadButtonLocalData();
                    }

                    @Override
                    public void onNext(InteractiveIssueBean interactiveIssueBean) {
                        if (interactiveIssueBean != null) {
                            mView.setIssueUrl(interactiveIssueBean);
                            // Saved as the release entry, which loadButtonLocalData reads back
                            // after a cache load or when a later request fails.
                            ToplinePreferencesUtil.getInstance().setRelease(interactiveIssueBean);
                        }
                    }
                });
        mSubscription.add(subscription);
    }
    private void getContentsList() {
        RecommendedChannelBeanInput input = new RecommendedChannelBeanInput();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String ids="";
        RecommendedChannelBeanOutput interactive = ToplinePreferencesUtil.getInstance().getInteractive();
        if (interactive !=null&&interactive.getData()!=null&&interactive.getData().size()>0){
            List<RecommendedChannelBean> list=interactive.getData();
            // Builds a comma-joined id list with no trailing comma from the cached channels, for
            // example "3,7,9"; it is empty when nothing is cached.
            for (int i=0;i<list.size();i++){
                long id=list.get(i).getId();
                if (i!=list.size()-1){
                    ids=ids+id+",";
                }else {
                    ids=ids+id;
                }
            }
        }
        input.setids(""+ids);
        input.setTimestamp("" + timestamp);
        input.setToonType("" + AppContextUtils.getIntMetaData("toon_app_type", 100));
        String md5Str = EncryptUtil.getMD5("information_interaction" + AppContextUtils.getIntMetaData("toon_app_type", 100) + timestamp + "welreren_interaction");
        input.setSign("" + md5Str);
        // This map is what the model sends, carrying the same ids, sign and timestamp as strings.
        // Here toonType falls back to 204 when the meta-data is missing, while the sign uses 100
        // as its fallback; when the meta-data is set, both read the same value.
        HashMap params=new HashMap<>();
        params.put("ids",""+ids);
        params.put("sign",""+md5Str);
        params.put("timestamp",""+timestamp);
        params.put("toonType",""+AppContextUtils.getIntMetaData("toon_app_type", 204));
        Subscription subscription = mModel.getInteractChannelList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<RecommendedChannelBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        // On error, the cached list is loaded again so the view can still leave
                        // the loading state from cached data.
                        loadLocalData();
                    }

                    @Override
                    public void onNext(List<RecommendedChannelBean> list) {
                        // A non-empty result is shown and replaces the whole cache, so the next
                        // request sends exactly these channels' ids.
                        if (list != null && list.size() > 0) {
                            mView.showNoDataView(false);
                            mView.showLoading(false);
                            mView.updateList(list);
                            RecommendedChannelBeanOutput output = new RecommendedChannelBeanOutput();
                            output.setData(list);
                            ToplinePreferencesUtil.getInstance().setInteractive(output);
                        } else {
                            // An empty result shows the no-data view without hiding the loading
                            // indicator.
                            mView.showNoDataView(true);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void searchWithXunFei() {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", mView.getContext());
        // The router's voice search gets the current activity as context; recognized text opens
        // the search screen with it as "search_key_word", and a failure is only logged.
        AndroidRouter.open("toon", "homeProvider", "/voiceSearch", params)
                .call(new Resolve<String>() {
                    @Override
                    public void call(String s) {
                        Intent intent = new Intent(mView.getContext(), InteractiveSearchActivity.class);
                        intent.putExtra("search_key_word", s);
                        mView.getContext().startActivity(intent);
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        TLog.logD(TAG, "getWordByXunFei  Error :  " + e.getMessage());
                    }
                });
    }


    private void loadLocalData() {
        // Reads the cache on an IO thread and emits a single value without calling onCompleted;
        // the subscriber is added to the set so that onDestroyPresenter stops delivery.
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
                mSubscription.add(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RecommendedChannelBeanOutput>() {
                    @Override
                    public void call(RecommendedChannelBeanOutput list) {
                        // After onDestroyPresenter the view is null, and a late cache result is
                        // ignored.
                        if (mView == null) {
                            return;
                        }
                        // Only a cached list with items hides the loading and no-data views;
                        // otherwise both keep their current state.
                        if (list != null && list.getData().size() > 0) {
                            mView.showNoDataView(false);
                            mView.showLoading(false);
                            mView.updateList(list.getData());
                        }
                        // The cached issue entry is pushed after every cache load, whether or not
                        // the list cache had items.
                        loadButtonLocalData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    private void loadButtonLocalData() {
        // Passes the view whatever release entry getIssueURL saved last.
        InteractiveIssueBean iIB = ToplinePreferencesUtil.getInstance().getRelease();
        mView.setIssueUrl(iIB);
    }


    @Override
    public void onDestroyPresenter() {
        // Unsubscribing cancels the network requests, both bus listeners and any pending cache
        // loads in one step.
        if (null != mSubscription) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
        mModel = null;
        mSubscription = null;
        mDataList = null;
    }

    public void tabChangeLisener()
    {
        // Each non-null tab-bar event is handed to the view on the main thread. The 100-event
        // buffer absorbs bursts; if more than 100 pile up, the stream ends in the empty error
        // handler and tab events stop arriving.
        Subscription subscription = RxBus.getInstance().toObservable(EventTabBarChange.class)
                .filter(new Func1<EventTabBarChange, Boolean>() {
                    @Override
                    public Boolean call(EventTabBarChange eventTabBarChange) {
                        if (eventTabBarChange == null) {
                            return false;
                        }
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<EventTabBarChange>() {
                    @Override
                    public void call(final EventTabBarChange eventTabBarChange) {
                        mView.changeSelectTab(eventTabBarChange);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        mSubscription.add(subscription);
    }

}
