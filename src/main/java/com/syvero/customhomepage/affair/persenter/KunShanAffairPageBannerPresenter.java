/*
 * Drives the affair home page fragment. On show it can reload the cached background and home data
 * from disk. When the network is up, it fetches the background info and fetches the full service
 * layout only when the server's data version differs from the stored one. After a new layout
 * arrives it stores the version, hands the layout to the view, and sends the ids of the user's
 * cached custom services to get the matching apps back. Every Rx subscription, including the two
 * event-bus listeners set up in the constructor, goes into one CompositeSubscription that
 * onDestroyPresenter unsubscribes and drops.
 */
package com.syvero.customhomepage.affair.persenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.customhomepage.affair.listener.OnItemClickAppAdapter;
import com.syvero.customhomepage.affair.models.AffairPageModel;
import com.syvero.customhomepage.affair.util.AffairPageCacheUtil;
import com.syvero.customhomepage.affair.util.AffairPreferencesUtil;
import com.syvero.customhomepage.affair.view.AffairNoticeListActivity;
import com.syvero.customhomepage.affair.view.AffairServeSearchActivity;
import com.syvero.customhomepage.affair.view.CustomKunShanAffairPageFragment;
import com.syvero.customhomepage.base.view.RxBus;
import com.syvero.customhomepage.base.view.mvp.XPresent;
import com.syvero.customhomepage.bean.BackgroundBean;
import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.bean.ContrastCustomResponse;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.HomePageResponse;
import com.syvero.customhomepage.bean.LocalDataBean;
import com.syvero.customhomepage.bean.NoticeItem;
import com.syvero.customhomepage.bean.ScrollContentBean;
import com.syvero.customhomepage.bean.ToplineBean;
import com.syvero.customhomepage.commonlib.net.AbsApiSubscriber;
import com.syvero.customhomepage.commonlib.net.NetError;
import com.syvero.customhomepage.event.AuthStatusLevelEvent;
import com.syvero.customhomepage.event.EventNetChange;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.CommonUtils;
import com.syvero.customhomepage.util.HomepageRouter;
import com.syvero.customhomepage.util.SpecialStartActivitiesUtil;
import com.syvero.customhomepage.util.VersionTransitionUtils;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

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

/**
 * Presenter for CustomKunShanAffairPageFragment through XPresent; callbacks that run after an
 * async step check getV() for null before touching the view.
 */
public class KunShanAffairPageBannerPresenter extends XPresent<CustomKunShanAffairPageFragment> {

    private static final String TAG = "KunShanAffairPageBannerPresenter";
    /**
     * Source of the three server calls used here: background info, service layout and the
     * custom-service comparison.
     */
    protected AffairPageModel mModel;
    /**
     * Holds every subscription this presenter starts and is set to null by onDestroyPresenter, so
     * no load method may run after destroy, since each one adds to it.
     */
    protected CompositeSubscription mSubscriptions;
    /**
     * Last connectivity reported by EventNetChange; it starts false and each new event is compared
     * against it to detect a reconnect.
     */
    protected boolean netisOK;

    /**
     * Both bus listeners are registered here, at construction, not when a view attaches, so their
     * events can arrive with no view set; both handlers check getV() before using it.
     */
    public KunShanAffairPageBannerPresenter() {
        mLog.d("AffairPageBannerPresenter", " AffairPageBannerPresenter  初始化");
        mModel = new AffairPageModel();
        mSubscriptions = new CompositeSubscription();
        netStatusChange();
        authStatusChange();
    }

    /**
     * isRefresh starts an async reload of the disk cache so stored data can show at once. The
     * network path runs only if getNetworkStatus passes, and isLocal only decides whether the
     * loading dialog opens before the background request. Example: the reconnect handler calls
     * onShow(true, false), which skips the cache and shows the dialog.
     */
    public void onShow(boolean isLocal, boolean isRefresh) {

        if (isRefresh) {
            loadLocalData();
        }

        if (getNetworkStatus()) {
            if (isLocal) {
                getV().showLoadingDialogs(true);
            }
            getBackgroundImg();
        } else {
            // Offline, no request will close the dialog or end the refresh state, so both are
            // closed here.
            getV().dismissLoadingDialogs();
            getV().refreshComplete();
        }
    }


    /**
     * Reads the cached background and home apps on the io scheduler and applies them to the view
     * on the main thread.
     */
    protected void loadLocalData() {
        mSubscriptions.add(Observable.create(new Observable.OnSubscribe<LocalDataBean>() {
            @Override
            public void call(Subscriber<? super LocalDataBean> subscriber) {
                LocalDataBean localDataBean = null;
                try {
                    localDataBean = new LocalDataBean();
                    localDataBean.setBackgroundBean(AffairPageCacheUtil.getBackgroundInfo());
                    localDataBean.setHomePageResponse(AffairPageCacheUtil.getHomeApps());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Emits one item and no onCompleted; because a cache read failure is caught and
                // only printed, a bean with just some parts set can still be emitted.
                subscriber.onNext(localDataBean);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LocalDataBean>() {
                    @Override
                    public void call(LocalDataBean localDataBean) {
                        // Null only when the bean itself could not be built; then the view,
                        // including any open dialog, is left as it is.
                        if (localDataBean == null || getV() == null) {
                            return;
                        }
                        // Each part is optional: a missing cached background skips the hint and a
                        // missing home response skips the layout, but the dialog and refresh state
                        // are closed either way.
                        if (localDataBean.getBackgroundBean() != null) {
                            getV().setNavSearchHint(localDataBean.getBackgroundBean().getSearchContent());
                        }
                        if (localDataBean.getHomePageResponse() != null) {
                            getV().setFirstPageInfo(localDataBean.getHomePageResponse());
                        }
                        getV().dismissLoadingDialogs();
                        getV().refreshComplete();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mLog.e(TAG, "loadLocalData: " + throwable.getMessage(), throwable);
                    }
                }));
    }

    /**
     * First network step: the response carries the search hint and a data version. Comparing that
     * version with the stored one decides whether getServiceInfo runs, so an unchanged layout
     * costs one request. Example: the server reports 5 while 4 is stored, so getServiceInfo runs
     * and later stores 5; with 5 already stored, the refresh simply ends.
     */
    protected void getBackgroundImg() {
        mSubscriptions.add(mModel.getAffairBackgroundImg().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<BackgroundBean>>() {
                    @Override
                    protected void onFail(NetError e) {
                        if (getV() == null) {
                            return;
                        }
                        getV().dismissLoadingDialogs();
                        getV().refreshComplete();
                    }

                    @Override
                    protected void onNext(BaseOutput<BackgroundBean> bean) {
                        if (getV() == null) {
                            return;
                        }
                        BackgroundBean data = bean.getData();
                        getV().setNavSearchHint(data.getSearchContent());
                        //判断版本号是否相同，不同则调用接口，相同则刷新结束
                        if (data.getDataVersion() != AffairPreferencesUtil.getInstance().getAffairDataVersion()) {
                            getServiceInfo();
                        } else {
                            getV().dismissLoadingDialogs();
                            getV().refreshComplete();
                        }
                    }
                }));
    }

    /**
     * 使用 Presenter 管理点击事件
     */
    OnItemClickAPP onItemClickAPP = new OnItemClickAppAdapter() {
        @Override
        public void onitemClick(FirstPageInfo firstPageInfo) {
            // Null infos are ignored; otherwise the click is routed through ListViewItemClick and
            // the view is flagged with setNormalClick(true).
            if (firstPageInfo != null) {
                ListViewItemClick(firstPageInfo);
                getV().setNormalClick(true);
            }
        }

        @Override
        public void onitemClick(String type, FirstPageInfo firstPageInfo) {
            if (firstPageInfo != null) {
                ListViewItemClick(type, firstPageInfo);
                getV().setNormalClick(true);
            }
        }

        @Override
        public void scrollContentClick(ScrollContentBean scrollContentBean) {
            // The url is joined with "", so a null url is passed as the string "null", while a
            // null id stays null; livingStatus is always 0 from this listener.
            jumpHtml(scrollContentBean.getUrl() + "", scrollContentBean.getId() != null ? (scrollContentBean.getId() + "") : null, 0, scrollContentBean.getTitle());
        }

        @Override
        public void onItemMore(String itemId, String more_url) {
            // Passes "1" as the item id and the caller's itemId as the name argument of jumpHtml.
            jumpHtml(more_url, "1", 0, itemId);
        }

        @Override
        public void onToplineClick(ToplineBean topLine) {
            // Unlike the scroll-content and more clicks, topline and notice clicks also set the
            // normal-click flag on the view.
            getV().setNormalClick(true);
            HomepageRouter.jumpToplineClick(getV().getContext(), topLine);
        }

        @Override
        public void onNoticeClick(NoticeItem notice) {
            getV().setNormalClick(true);
            jumpNoticeClick(notice);
        }
    };

    /**
     * Given to the view so its item, topline, notice and more clicks reach this presenter.
     */
    public OnItemClickAPP getOnItemClickAPPListener() {
        return onItemClickAPP;
    }

    /**
     * 获取一屏  顶部导航/第一行apps 底部宫格apps
     */
    protected void getServiceInfo() {
        // Runs only when the background version differs. On success it closes the dialog and
        // refresh state, stores the new version so the next background check matches, shows the
        // layout and starts the comparison. On failure the stored version is kept, so the next
        // show fetches again.
        mSubscriptions.add(mModel.getAffairServiceInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<HomePageResponse>>() {
                    @Override
                    protected void onFail(NetError e) {
                        mLog.d(TAG, "error--->" + e.getType().getDesc());
                        if (getV() == null) {
                            return;
                        }
                        getV().dismissLoadingDialogs();
                        getV().refreshComplete();
                    }

                    @Override
                    protected void onNext(BaseOutput<HomePageResponse> bean) {
                        if (getV() == null) {
                            return;
                        }
                        getV().dismissLoadingDialogs();
                        getV().refreshComplete();
                        AffairPreferencesUtil.getInstance().setAffairDataVersion(bean.getData().getVersion());
                        getV().setFirstPageInfo(bean.getData());
                        //从服务器获取数据后，比对用户自定义服务，
                        contrastCustomServices();
                    }
                }));
    }

    /**
     * 对比自定义服务
     */
    protected void contrastCustomServices() {
        // Builds the comparison request on the io scheduler: region and role are sent empty, and
        // ids holds the cached custom service ids as strings.
        mSubscriptions.add(Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
            @Override
            public void call(Subscriber<? super Map<String, Object>> subscriber) {
                Map<String, Object> params = new HashMap<>();
                params.put("region", "");
                params.put("role", "");
                // Null when no custom services are cached; then ids is left out and only region
                // and role are sent. An empty cached list sends an empty ids list instead.
                List<FirstPageInfo> allCustomServices = AffairPageCacheUtil.getMyCustomServices();
                if (allCustomServices != null) {
                    List<String> list = new ArrayList<>();
                    for (FirstPageInfo firstPageInfo : allCustomServices) {
                        list.add(String.valueOf(firstPageInfo.getId()));
                    }
                    params.put("ids", list);
                }
                subscriber.onNext(params);
            }
        }).filter(new Func1<Map<String, Object>, Boolean>() {
            @Override
            public Boolean call(Map<String, Object> stringObjectMap) {
                // Drops a null or empty map before any network call is made.
                return stringObjectMap != null && stringObjectMap.size() > 0;
            }
        })
                .flatMap(new Func1<Map<String, Object>, Observable<BaseOutput<ContrastCustomResponse>>>() {
                    @Override
                    public Observable<BaseOutput<ContrastCustomResponse>> call(Map<String, Object> stringObjectMap) {
                        // flatMap turns the built map into the comparison request; the subscribeOn
                        // below covers the whole chain, so this call starts on the io scheduler as
                        // well.
                        return mModel.getContrastCustomServices(stringObjectMap);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<ContrastCustomResponse>>() {
                    @Override
                    protected void onNext(BaseOutput<ContrastCustomResponse> bean) {
                        if (getV() == null) {
                            return;
                        }
                        // The returned apps replace the view's custom services; a failure is
                        // ignored and leaves the current ones shown.
                        getV().setCustomServices(bean.getData().getApps());
                    }

                    @Override
                    protected void onFail(NetError e) {

                    }
                }));
    }

    /**
     * Clicks with no type go through the same path with an empty item id.
     */
    public void ListViewItemClick(FirstPageInfo data) {
        ListViewItemClick("", data);
    }

    /**
     * Navigation goes to the VersionTransitionUtils instance from SpecialStartActivitiesUtil, and
     * the click does nothing when none is returned. The view's context is cast to Activity, so the
     * view must sit in an Activity.
     */
    public void ListViewItemClick(String itemId, FirstPageInfo data) {
        VersionTransitionUtils versionTransitionUtils = (VersionTransitionUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
        if (null != versionTransitionUtils) {
            versionTransitionUtils.affairItemClick((Activity) getV().getContext(), itemId, data);
        }
    }

    /**
     * Same lookup as ListViewItemClick; the notice is passed on with
     * AffairNoticeListActivity.class, and a missing helper means no action.
     */
    public void jumpNoticeClick(NoticeItem item) {
        VersionTransitionUtils versionTransitionUtils = (VersionTransitionUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
        if (null != versionTransitionUtils) {
            versionTransitionUtils.noticeClick(getV().getContext(), item, AffairNoticeListActivity.class);
        }
    }

    /**
     * Same lookup and Activity cast as ListViewItemClick; all four arguments are passed through
     * unchanged.
     */
    public void jumpHtml(String moreUrl, String itemId, int livingStatus, String name) {
        VersionTransitionUtils versionTransitionUtils = (VersionTransitionUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
        if (null != versionTransitionUtils) {
            versionTransitionUtils.jumpHtml((Activity) getV().getContext(), moreUrl, itemId, livingStatus, name);
        }
    }

    /**
     * 网络状态变化
     */
    protected void netStatusChange() {
        // Handles connectivity events from RxBus on the main thread, buffering up to 100 pending
        // events if the main thread falls behind; errors reach an empty handler.
        Subscription subscribe = RxBus.getInstance().toObservable(EventNetChange.class)
                .filter(new Func1<EventNetChange, Boolean>() {
                    @Override
                    public Boolean call(EventNetChange eventNetChange) {
                        return eventNetChange != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<EventNetChange>() {
                    @Override
                    public void call(EventNetChange event) {
                        boolean isOK = event.isConnect;
                        // A refresh runs only on a change from disconnected to connected. netisOK
                        // starts false, so the first connected event after construction also
                        // reloads, with the loading dialog, when a view is attached.
                        if (!netisOK && isOK) {
                            netisOK = event.isConnect;
                            if (getV() != null) {
                                onShow(true, false);
                            }
                        } else {
                            // A disconnect, or a connected event while already connected, only
                            // records the state and starts no reload.
                            netisOK = event.isConnect;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        mSubscriptions.add(subscribe);
    }

    protected void authStatusChange() {
        // Sends each auth-level event to the view as its approval status; events that arrive while
        // no view is attached are dropped and not replayed later.
        Subscription subscribe = RxBus.getInstance().toObservable(AuthStatusLevelEvent.class)
                .filter(new Func1<AuthStatusLevelEvent, Boolean>() {
                    @Override
                    public Boolean call(AuthStatusLevelEvent authStatusLevelEvent) {
                        return authStatusLevelEvent != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<AuthStatusLevelEvent>() {
                    @Override
                    public void call(AuthStatusLevelEvent authStatusLevelEvent) {
                        if (getV() == null) {
                            return;
                        }
                        getV().setUserApproveStatus(authStatusLevelEvent.getAuthLevel());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        mSubscriptions.add(subscribe);
    }

    /**
     * Unsubscribes everything, including both bus listeners, then nulls the container, which ends
     * all pending loads and event handling for this presenter.
     */
    public void onDestroyPresenter() {
        if (mSubscriptions != null)
            mSubscriptions.unsubscribe();
        mSubscriptions = null;
    }

    /**
     * Needs an attached view for its context. When offline it also shows the view's net-status
     * notice, so callers don't show it themselves.
     */
    protected boolean getNetworkStatus() {
        boolean isOk = CommonUtils.isNetworkAvailable(getV().getContext());
        if (!isOk) {
            getV().showNetStatus();
        }
        return isOk;
    }

    /**
     * 调用语音搜索
     */
    public void searchWithXunFei() {
        // The current context goes to the router call under the "activity" key; on success the
        // returned string opens AffairServeSearchActivity as its search_key_word extra, and on
        // failure only a log line is written.
        Map<String, Object> map = new HashMap<>();
        map.put("activity", getV().getContext());
        AndroidRouter.open("toon", "toonSearchProvider", "/getWordByXunFei", map).call(new Resolve<String>() {
            @Override
            public void call(String s) {
                mLog.d(TAG, s);
                Intent intent = new Intent(getV().getContext(), AffairServeSearchActivity.class);
                intent.putExtra("search_key_word", s);
                getV().getContext().startActivity(intent);
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                mLog.d(TAG, "getWordByXunFei  Error :  " + e.getMessage());
            }
        });
    }

    public void JumpSearch() {
        // Opens the search screen with no keyword, unlike searchWithXunFei, which passes
        // search_key_word.
        Intent intent = new Intent(getV().getContext(), AffairServeSearchActivity.class);
        getV().getContext().startActivity(intent);
    }

}
