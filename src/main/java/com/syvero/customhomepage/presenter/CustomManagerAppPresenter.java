/*
 * Drives the custom-manager screen: it first renders service groups from the cache, with entries
 * from the cached custom list marked as customized, then, when the network is up, fetches the full
 * service list and shows it in the view. It also opens apps and records visits, uploads the user's
 * chosen menu, and opens the search screen. Every Rx subscription goes into one
 * CompositeSubscription created in the constructor. netStatusChange is also registered in the
 * constructor and reruns onShow when a bus event reports a connection while mNetIsOK is false.
 * onDestroyPresenter unsubscribes the whole composite and sets it to null.
 */
package com.syvero.customhomepage.presenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.syvero.customhomepage.base.view.RxBus;
import com.syvero.customhomepage.base.view.mvp.XPresent;
import com.syvero.customhomepage.bean.AppGroupsBean;
import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.GetStringResponse;
import com.syvero.customhomepage.bean.MoreServiceResponse;
import com.syvero.customhomepage.commonlib.log.LogFactory;
import com.syvero.customhomepage.commonlib.net.AbsApiSubscriber;
import com.syvero.customhomepage.commonlib.net.NetError;
import com.syvero.customhomepage.configs.ToonMetaData;
import com.syvero.customhomepage.event.EventNetChange;
import com.syvero.customhomepage.models.CustomManagerModel;
import com.syvero.customhomepage.util.CommonUtils;
import com.syvero.customhomepage.util.HomeDataUtil;
import com.syvero.customhomepage.util.HomepageCacheUtil;
import com.syvero.customhomepage.util.SpecialStartActivitiesUtil;
import com.syvero.customhomepage.util.VersionTransitionUtils;
import com.syvero.customhomepage.view.CustomManagerAppActivity;
import com.syvero.customhomepage.view.ServeSearchActivity;

import java.util.Arrays;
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

/**
 * 定制管理界面逻辑
 */
public class CustomManagerAppPresenter extends XPresent<CustomManagerAppActivity> {
    /**
     * Obtained through getCurrentVersionObj and cast, so the concrete model depends on what that
     * util returns for the class.
     */
    protected CustomManagerModel mModel;
    protected CompositeSubscription mSubscriptions;
    /**
     * Last connectivity value seen on the bus. It starts false, so the first event reporting a
     * connection also triggers a reload.
     */
    protected boolean mNetIsOK;

    public CustomManagerAppPresenter() {
        //初始化model
        mModel = (CustomManagerModel) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(CustomManagerModel.class);
        // Must exist before netStatusChange runs on the next line, because that method adds its
        // bus subscription to it.
        mSubscriptions = new CompositeSubscription();
        //网络状态变化
        netStatusChange();
    }

    /**
     * 请求个人所有应用显示数据
     */
    public void onShow() {
        //加载缓存数据
        loadLocalData();
        //判断网络状态
        if (getNewStatus()) {//获取所有服务
            // The cached groups from loadLocalData are already on screen. This response replaces
            // them only when it holds at least one group; otherwise the cached list stays.
            Subscription subscription = mModel.getMoreService()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbsApiSubscriber<BaseOutput<MoreServiceResponse>>() {
                        @Override
                        protected void onFail(NetError error) {
                            // The response arrives later on the main thread, and by then the view
                            // may have been detached.
                            if (getV() == null) {
                                return;
                            }
                            getV().dismissLoadingDialogs();
                        }

                        @Override
                        protected void onNext(BaseOutput<MoreServiceResponse> moreServiceResponse) {
                            if (getV() == null) {
                                return;
                            }
                            getV().dismissLoadingDialogs();
                            // Called even when the response has no groups, so the native apps
                            // still appear on an empty result.
                            getV().showNativeApp();
                            if (moreServiceResponse != null && moreServiceResponse.getData() != null && moreServiceResponse.getData().getAppGroups() != null
                                    && moreServiceResponse.getData().getAppGroups().size() > 0) {
                                getV().showAllServe(moreServiceResponse.getData().getAppGroups());
                            }
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    /**
     * 根据分类显示相应组织下的应用
     *
     * @param className 分类名字
     */
    public void onShowOrgApps(String className) {
        // Runs synchronously on the caller's thread with no network call and no null check on the
        // view.
        List<AppGroupsBean> orginazationAppServiceList = HomeDataUtil.getOrginazationAppServiceByCategory
                (className);
        getV().showAllServe(orginazationAppServiceList);
    }

    /**
     * 应用的点击回调接口
     *
     * @param appItem 应用对象
     */
    public void ListViewItemClick(FirstPageInfo appItem) {

        VersionTransitionUtils versionTransitionUtils = VersionTransitionUtils.getInstance();
        // The visit record is sent only when the util instance exists, and only after the click
        // has been handed to it.
        if (versionTransitionUtils != null) {
            //判断url是否是本地的拦截
            versionTransitionUtils.appItemClick((Activity) getV().getContext(), appItem);

            // getNewStatus also shows the offline hint. Offline, the app still opens and the hint
            // appears, but no visit is recorded.
            if (getNewStatus()) {
                Map<String, Object> data = new HashMap<>();
                data.put("serviceCode", appItem.getId());
                data.put("toonTye", ToonMetaData.TOON_APP_TYPE);
                // The result is only logged; success and failure never reach the view.
                Subscription subscription = mModel.addVisitingRecord(data)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AbsApiSubscriber<BaseOutput<Object>>() {
                            @Override
                            protected void onFail(NetError error) {
                                Log.d("addVisitingRecord", "fail");
                            }

                            @Override
                            protected void onNext(BaseOutput<Object> o) {
                                Log.d("addVisitingRecord", "success");
                            }
                        });
                mSubscriptions.add(subscription);
            }
        }

    }

    /**
     * 去搜索界面
     */
    public void JumpSearch() {
        Intent intent = new Intent(getV().getContext(), ServeSearchActivity.class);
        getV().getContext().startActivity(intent);
    }

    /**
     * 保存我的定制栏
     *
     * @param appItem 保存的应用列表
     */
    public void uploadSelfMenu(List<FirstPageInfo> appItem) {
        if (getNewStatus()) {
            // Success is ignored. On failure the error type's description is shown as a toast.
            // Offline, nothing is uploaded and only the offline hint appears.
            Subscription subscription = mModel.postUserSelfMenu(appItem)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbsApiSubscriber<BaseOutput<GetStringResponse>>() {
                        @Override
                        protected void onFail(NetError error) {
                            if (getV() == null) {
                                return;
                            }
                            getV().showToast(error.getType().getDesc());
                        }

                        @Override
                        protected void onNext(BaseOutput<GetStringResponse> getStringBaseOutput) {

                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    /**
     * 读取本地缓存并加载更多服务数据
     */
    public void loadLocalData() {
        // Both cache reads run on the io thread. The single result is then delivered on the main
        // thread.
        Observable
                .create(new Observable.OnSubscribe<MoreServiceResponse>() {
                    @Override
                    public void call(Subscriber<? super MoreServiceResponse> subscriber) {
                        //读取缓存中的定制应用数据
                        List<FirstPageInfo> myCustomServices = HomepageCacheUtil.getMyCustomServices();
                        //读取缓存中全部应用数据
                        MoreServiceResponse manageApps = HomepageCacheUtil.getManagerApps();
                        // Marking is skipped when the custom list is null or empty, and manageApps
                        // is emitted as read.
                        if (myCustomServices != null && myCustomServices.size() > 0) {//有定制应用数据
                            //遍历所有更多数据，把应用状态置为已定制
                            HomeDataUtil.contrastToonAppsData(manageApps, myCustomServices, true);
                        }
                        // manageApps can be null. The ternary in the success handler then passes
                        // null groups to the view.
                        subscriber.onNext(manageApps);
                        // Adding the subscriber to mSubscriptions lets onDestroyPresenter
                        // unsubscribe it along with the network requests.
                        mSubscriptions.add(subscriber);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MoreServiceResponse>() {
                    @Override
                    public void call(MoreServiceResponse moreServiceResponse) {
                        if (getV() == null) {
                            return;
                        }
                        getV().showNativeApp();
                        getV().showAllServe(moreServiceResponse != null ? moreServiceResponse.getAppGroups() : null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (getV() == null) {
                            return;
                        }
                        // A cache error still reveals the native apps but shows no service groups.
                        getV().showNativeApp();
                    }
                });
    }

    /**
     * 网络状态监听
     * 网络连接成功  1.刷新一下数据
     */
    public void netStatusChange() {
        Subscription subscribe = RxBus.getInstance().toObservable(EventNetChange.class)
                .filter(new Func1<EventNetChange, Boolean>() {

                    @Override
                    public Boolean call(EventNetChange eventNetChange) {
                        // Drops null events so the handler below can read isConnect without a
                        // check.
                        return null != eventNetChange;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<EventNetChange>() {
                    @Override
                    public void call(EventNetChange eventNetChange) {
                        // Example: with the flag false, a connected event sets it true and calls
                        // onShow. A second connected event, or any disconnected event, only
                        // updates the flag.
                        if (!mNetIsOK && eventNetChange.isConnect) {
                            mNetIsOK = eventNetChange.isConnect;
                            onShow();
                        } else {
                            mNetIsOK = eventNetChange.isConnect;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogFactory.getInstance().e(CustomManagerAppActivity.class.getSimpleName(), Arrays.toString(throwable.getStackTrace()));
                    }
                });
        mSubscriptions.add(subscribe);
    }

    /**
     * 判断网络状态
     *
     * @return true 打开 false 关闭
     */
    public boolean getNewStatus() {
        // Shared by onShow, ListViewItemClick and uploadSelfMenu, so each offline attempt shows
        // the hint once.
        boolean networkAvailable = CommonUtils.isNetworkAvailable(getV().getContext());
        if (!networkAvailable) {
            getV().showNetStatus();
        }
        return networkAvailable;
    }

    /**
     * After this runs, mSubscriptions is null, so methods that add subscriptions must not be
     * called again.
     */
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
    }

}
