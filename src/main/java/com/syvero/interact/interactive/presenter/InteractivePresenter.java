/*
 * Presenter for the interactive tab list. It loads the tag list from the network when connected,
 * falls back to the cached copy in preferences when offline or when the request fails, and pushes
 * the outcome to the view. The constructor also subscribes to the RxBus events for tab changes and
 * data changes. Every subscription goes into one CompositeSubscription, which onDestroyPresenter
 * cancels before clearing the view and model references. After that, late callbacks see a null
 * mView.
 */
package com.syvero.interact.interactive.presenter;

import android.content.Intent;

import com.syvero.interact.extra.utils.ToplinePreferencesUtil;
import com.syvero.interact.interactive.bean.EventInteracDataChange;
import com.syvero.interact.interactive.bean.EventTabBarChange;
import com.syvero.interact.interactive.bean.InteractiveListBean;
import com.syvero.interact.interactive.contract.InteractiveContract;
import com.syvero.interact.interactive.model.InteractiveModel;
import com.syvero.interact.interactive.view.InteractiveSearchActivity;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.welreren.toon.common.base.RxBus;
import com.welreren.toon.common.utils.NetWorkUtils;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InteractivePresenter implements InteractiveContract.Presenter {

    private InteractiveContract.View mView;
    private InteractiveContract.Model mModel;
    /**
     * Owns the request, cache-read and bus subscriptions; it is null after onDestroyPresenter, so
     * it must be null-checked before use.
     */
    private CompositeSubscription mSubscription;

    public InteractivePresenter(InteractiveContract.View view) {
        mView = view;
        mModel = new InteractiveModel();
        mSubscription = new CompositeSubscription();
        // Subscribes to the bus events as soon as the presenter exists. The view passed in must
        // already be usable, because the handlers call it directly.
        tabChangeLisener();
    }

    @Override
    public void initData() {
        // The loading indicator is hidden only by one of the result branches: network data, cache
        // data or a failed cache read.
        mView.showLoading(true);
        if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            getContentsList();
        } else {
            // 没网时,从sp获取本地缓存数据
            loadLocalData();
        }
    }

    /**
     * The request runs on the io scheduler and its results arrive on the main thread. A
     * successful, non-empty result also overwrites the preferences cache that loadLocalData reads.
     */
    private void getContentsList() {
        Subscription subscription = mModel
                .getInteractList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<InteractiveListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request failure, including an RxError from the model for a non-"0"
                        // code, falls back to the cached list.
                        loadLocalData();//请求失败,加载数据
                    }

                    @Override
                    public void onNext(InteractiveListBean listBean) {
                        //请求成功,更新界面
                        if (listBean != null && listBean.getTags() != null && listBean.getTags().size() > 0) {
                            mView.showNoDataView(false);
                            mView.showLoading(false);
                            mView.updateList(listBean.getTags());
                            ToplinePreferencesUtil.getInstance().setInteractive(listBean);
                        } else {
                            // An empty or missing tag list shows the empty state and leaves the
                            // existing cache untouched.
                            mView.showNoDataView(true);
                            mView.showLoading(false);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void searchWithXunFei() {
        //启动语音输入悬浮框
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // The voice dialog is given the view's context as its host activity. The recognised text
        // then opens InteractiveSearchActivity under the "search_key_word" extra.
        hashMap.put("activity", mView.getContext());
        AndroidRouter.open("toon", "convertvoice",
                "/voiceToTextWithDialog", hashMap)
                .call(new Resolve<String>() {
                    @Override
                    public void call(String value) {
                        Intent intent = new Intent(mView.getContext(), InteractiveSearchActivity.class);
                        intent.putExtra("search_key_word", value);
                        mView.getContext().startActivity(intent);
                    }
                });
    }

    /**
     * Reads the cache on the io scheduler. A read exception is printed and turned into a null
     * result, so the cache path always ends in the subscriber's success callback rather than the
     * error callback.
     */
    private void loadLocalData() {
        rx.Observable.create(new rx.Observable.OnSubscribe<InteractiveListBean>() {
            @Override
            public void call(Subscriber<? super InteractiveListBean> subscriber) {
                InteractiveListBean listBean = null;
                try {
                    listBean = ToplinePreferencesUtil.getInstance().getInteractive();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscriber.onNext(listBean);
                // Copies the field before the check because onDestroyPresenter may null it from
                // another thread. Adding the subscriber lets a later destroy cancel delivery of
                // this result.
                CompositeSubscription subscription = mSubscription;
                if (subscription != null) {
                    subscription.add(subscriber);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<InteractiveListBean>() {
                    @Override
                    public void call(InteractiveListBean listBean) {
                        // The result may arrive after onDestroyPresenter has cleared mView, so it
                        // is dropped in that case.
                        if (mView == null) {
                            return;
                        }
                        if (listBean != null && listBean.getTags().size() > 0) {
                            mView.showNoDataView(false);
                            mView.showLoading(false);
                            mView.updateList(listBean.getTags());
                        } else {
                            mView.showNoDataView(true);
                            mView.showLoading(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView == null) {
                            return;
                        }
                        mView.showNoDataView(true);
                        mView.showLoading(false);
                    }
                });
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
        mModel = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void tabChangeLisener() {
        // Null events are filtered out. Up to 100 events are buffered while the main thread
        // catches up, and errors are swallowed by the empty handler.
        Subscription tabChangeSubscription = RxBus.getInstance().toObservable(EventTabBarChange.class)
                .filter(new Func1<EventTabBarChange, Boolean>() {
                    @Override
                    public Boolean call(EventTabBarChange eventInfo) {
                        if (eventInfo != null) {
                            return true;
                        }
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<EventTabBarChange>() {
                    @Override
                    public void call(EventTabBarChange tabBarChange) {
                        mView.changeSelectTab(tabBarChange);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        mSubscription.add(tabChangeSubscription);

        // Lets another screen push a new list through the bus. A non-empty list replaces the
        // view's content the same way a network success does, but it is not written to the cache.
        Subscription dataChangeSubscription = RxBus.getInstance().toObservable(EventInteracDataChange.class)
                .filter(new Func1<EventInteracDataChange, Boolean>() {
                    @Override
                    public Boolean call(EventInteracDataChange eventInfo) {
                        if (eventInfo != null) {
                            return true;
                        }
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<EventInteracDataChange>() {
                    @Override
                    public void call(EventInteracDataChange event) {
                        if (event != null && event.getListBean() != null && event.getListBean().getTags() != null && event.getListBean().getTags().size() > 0) {
                            mView.showNoDataView(false);
                            mView.showLoading(false);
                            mView.updateList(event.getListBean().getTags());
                        } else {
                            mView.showNoDataView(true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        mSubscription.add(dataChangeSubscription);
    }

}
