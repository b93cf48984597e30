/*
 * Drives the custom affair home page fragment. onShow can first render cached background and
 * home-app data, and then, if the network is up, starts a chain: the background request on success
 * triggers the home-app list request, which on success triggers a comparison of locally customised
 * services against the server. Each request runs on an IO thread, delivers on the main thread and
 * is added to mSubscriptions so that onDestroyPresenter can cancel them together. The constructor
 * also subscribes to RxBus network and auth-level events, and a reconnect re-runs onShow. Item
 * clicks are routed through onItemClickAPP to the registered VersionTransitionUtils object, which
 * performs the navigation.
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
import com.syvero.customhomepage.affair.view.CustomAffairPageFragment;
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

public class AffairPageBannerPresenter extends XPresent<CustomAffairPageFragment> {
    private static final String TAG = "AffairPageBannerPresenter";

    /**
     * Source of the background, home-app and custom-service comparison observables used below.
     */
    protected AffairPageModel mModel;
    /**
     * Last connectivity state seen on the event bus; it starts false, so the first connected event
     * counts as a reconnect.
     */
    protected boolean netisOK;
    /**
     * Holds every subscription this presenter creates, including the two bus subscriptions from
     * the constructor; onDestroyPresenter sets it to null, so no load method may run after that.
     */
    protected CompositeSubscription mSubscriptions;

    /**
     * The bus subscriptions are registered here, before any view is attached, which is why their
     * handlers check getV() before touching the view.
     */
    public AffairPageBannerPresenter() {
        mLog.d(TAG," AffairPageBannerPresenter  初始化");
        mModel = new AffairPageModel();
        mSubscriptions = new CompositeSubscription();
        netStatusChange();
        authStatusChange();
    }

    /**
     * isShowDialog shows a loading dialog only when a network request is about to start; exeLoad
     * renders the cache first. The reconnect handler calls onShow(true, false). The view must be
     * attached, since getV() is used here without a null check.
     */
    public void onShow(boolean isShowDialog, boolean exeLoad) {
        if (exeLoad) loadLocalData();
        //检查网络
        if (getNetworkStatus()) {
            if (isShowDialog) getV().showLoadingDialogs(true);
            getBackgroundImg();
        } else {
            // When offline, no request is made, so dialog and refresh state are cleared at once; a
            // cache load started above still renders when it finishes.
            getV().dismissLoadingDialogs();
            getV().refreshComplete();
        }
    }

    /**
     * 加载本地数据
     */
    protected void loadLocalData() {
        //加载本地数据
        Subscription subscription = Observable.create(new Observable.OnSubscribe<LocalDataBean>() {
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
                subscriber.onNext(localDataBean);
            }
        }).subscribeOn(Schedulers.io())//开启线程执行以上逻辑
                .observeOn(AndroidSchedulers.mainThread())//在主线程执行以下逻辑
                .subscribe(new Action1<LocalDataBean>() {
                    @Override
                    public void call(LocalDataBean localDataBean) {
                        // Skips a bean that could not be created and a view that detached during
                        // the read.
                        if (localDataBean == null || getV() == null) {
                            return;
                        }
                        // Each cached part is applied only if it was found, so an empty cache
                        // leaves the view's current content in place.
                        if (null != localDataBean.getBackgroundBean()) {
                            getV().setNavSearchHint(localDataBean.getBackgroundBean().getSearchContent());
                        }
                        if (null != localDataBean.getHomePageResponse()) {
                            getV().setFirstPageInfo(localDataBean.getHomePageResponse());
                        }
                        // Dialog and refresh state are cleared here too, so when cache and network
                        // both run, whichever completes first ends the spinner.
                        getV().dismissLoadingDialogs();
                        getV().refreshComplete();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from this chain are only logged; the view is not told anything.
                        mLog.e(TAG, "loadLocalData: " + throwable.getMessage(), throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }


    /**
     * 获取首屏背景图
     */
    protected void getBackgroundImg() {
        // First link of the network chain; the home-app list is only requested from its success
        // path.
        Subscription subscription = mModel.getAffairBackgroundImg().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<BackgroundBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The view may have detached while the request was pending; in that case
                        // the result is dropped.
                        if(getV() == null){
                            return;
                        }
                        getV().dismissLoadingDialogs();
                        getV().refreshComplete();
                    }

                    @Override
                    protected void onNext(BaseOutput<BackgroundBean> output) {
                        if(getV() == null){
                            return;
                        }
                        // The background response supplies the search-box hint shown in the
                        // navigation bar.
                        BackgroundBean backgroundBean = output.getData();
                        getV().setNavSearchHint(backgroundBean.getSearchContent());

                        // The app list is refreshed only after the background succeeds; if the
                        // background request fails, getServiceInfo is not called.
                        getServiceInfo();//获取服务器数据，每次请求获取首屏背景图时进行一次apps列表刷新

                        // The dialog is dismissed before the app list arrives; getServiceInfo
                        // clears it again when it finishes.
                        getV().dismissLoadingDialogs();
                        getV().refreshComplete();
                    }
                });
        mSubscriptions.add(subscription);
    }


    public OnItemClickAPP getOnItemClickAPPListener() {
        return onItemClickAPP;
    }

    /**
     * Each item handler ignores a null item or one whose app URL is "none", and marks the click as
     * normal only after delegating the jump.
     */
    OnItemClickAPP onItemClickAPP = new OnItemClickAppAdapter() {

        @Override
        public void onitemClick(FirstPageInfo firstPageInfo) {
            if (firstPageInfo != null && !"none".equals(firstPageInfo.getAppUrl())) {
                ListViewItemClick(firstPageInfo);
                getV().setNormalClick(true);
            }
        }

        @Override
        public void onitemClick(String appTitle, FirstPageInfo firstPageInfo) {
            if (firstPageInfo != null && !"none".equals(firstPageInfo.getAppUrl())) {
                ListViewItemClick(appTitle, firstPageInfo);
                getV().setNormalClick(true);
            }
        }

        @Override
        public void onitemClick1031(String title,FirstPageInfo info, String firstPageinfoString) {
            if (info != null && !"none".equals(info.getAppUrl())) {
                ListViewItemClick1031(title, info, firstPageinfoString);
                getV().setNormalClick(true);
            }
        }

        @Override
        public void scrollContentClick(ScrollContentBean bean) {
            // The URL is turned into a string; the id is turned into a string when present and
            // otherwise passed as null; flag is always 0.
            jumpHtml("" + bean.getUrl(), (null != bean.getId()) ? ("" + bean.getId()) : null, 0, bean.getTitle());
        }

        @Override
        public void onItemMore(String title, String url) {
            // A "more" link always opens its URL with version "1" and flag 0.
            jumpHtml(url, "1", 0, title);
        }

        @Override
        public void onToplineClick(ToplineBean data) {
            // Topline and notice clicks are marked normal before navigating, unlike the item
            // clicks above, which mark them afterwards.
            getV().setNormalClick(true);
            HomepageRouter.jumpToplineClick(getV().getContext(),data);
        }

        @Override
        public void onNoticeClick(NoticeItem noticeItem) {
            getV().setNormalClick(true);
            jumpNoticeClick(noticeItem);
        }
    };

    /**
     * 获取服务器数据，Contract--->View
     */
    protected void getServiceInfo() {
        Subscription subscription = mModel.getAffairServiceInfo()
                                          .subscribeOn(Schedulers.io())
                                          .observeOn(AndroidSchedulers.mainThread())
                                          .subscribe(new AbsApiSubscriber<BaseOutput<HomePageResponse>>() {

                    @Override
                    protected void onFail(NetError error) {
                        // Failures are logged and end the chain, so no comparison request is made.
                        mLog.d(TAG,"error--->" + error.getType().getDesc());
                        if (getV() == null) return;
                        getV().dismissLoadingDialogs();
                        getV().refreshComplete();
                    }

                    @Override
                            protected void onNext(BaseOutput<HomePageResponse> output) {
                                if(getV() == null){
                                    return;
                                }
                                 getV().dismissLoadingDialogs();
                                 getV().refreshComplete();
                                 // The server's data version is saved to preferences on every
                                 // successful load, before the view receives the data.
                                 AffairPreferencesUtil.getInstance().setAffairDataVersion(output.getData().getVersion());
                                 getV().setFirstPageInfo(output.getData());

                                 // Runs only after a successful app list, so the view's custom
                                 // services are compared against a freshly loaded list.
                                 contrastCustomServices();
                            }
                });
        mSubscriptions.add(subscription);
    }

    protected void contrastCustomServices() {
        // Builds the comparison request on the IO thread, because reading the cached custom
        // services happens inside this block.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
                    @Override
                    public void call(Subscriber<? super Map<String, Object>> subscriber) {
                        Map<String, Object> params = new HashMap<String, Object>();
                        // Region and role are always sent as empty strings by this code.
                        params.put("region", "");//当前用户的地区id
                        params.put("role", "");//当前用户在toon应用中 的身份
                        List<FirstPageInfo> customServicesList = AffairPageCacheUtil.getMyCustomServices();
                        // With no cached custom services, the "ids" key is left out entirely
                        // instead of being sent as an empty list.
                        if(customServicesList != null){
                            List<String> ids = new ArrayList<>();
                            for (FirstPageInfo info : customServicesList) {
                                ids.add(String.valueOf(info.getId()));
                            }
                            params.put("ids", ids);//已定制服务的id列表
                        }
                        subscriber.onNext(params);
                    }
                }).filter(new Func1<Map<String, Object>, Boolean>() {
                    @Override
                    public Boolean call(Map<String, Object> stringObjectMap) {
                        // The map built above always holds at least the region and role entries,
                        // so for it this filter always lets the map through.
                        return stringObjectMap != null && stringObjectMap.size() > 0;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<BaseOutput<ContrastCustomResponse>>>() {
                    @Override
                    public Observable<BaseOutput<ContrastCustomResponse>> call(Map<String, Object> stringObjectMap) {
                        // The map is sent to the server; the result replaces the view's custom
                        // services only if it succeeds.
                        return mModel.getContrastCustomServices(stringObjectMap);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<ContrastCustomResponse>>() {
                    @Override
                    protected void onNext(BaseOutput<ContrastCustomResponse> objectBaseOutput) {
                        if (getV() == null) {
                            return;
                        }
                        // The view receives the apps list from the comparison response as the set
                        // of custom services.
                        getV().setCustomServices(objectBaseOutput.getData().getApps());
                    }

                    // A failed comparison is ignored, and the view keeps whatever custom services
                    // it already had.
                    @Override
                    protected void onFail(NetError error) {

                    }
                });
        mSubscriptions.add(subscription);
    }


    /**
     * Delegates to the two-argument form with an empty title.
     */
    public void ListViewItemClick(FirstPageInfo firstPageInfo) {
        ListViewItemClick("", firstPageInfo);
    }

    /**
     * The navigation object is looked up on every click; if none is registered for
     * VersionTransitionUtils, the click does nothing. The view's context must be an Activity
     * because of the cast.
     */
    public void ListViewItemClick(String appTitle, FirstPageInfo firstPageInfo) {
        VersionTransitionUtils temp = (VersionTransitionUtils) SpecialStartActivitiesUtil
                .getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
        if (temp != null) {
            temp.affairItemClick((Activity) getV().getContext(),appTitle, firstPageInfo);
        }
    }

    /**
     * Same lookup as above, but it also forwards the item in string form alongside the parsed
     * item.
     */
    public void ListViewItemClick1031(String title,FirstPageInfo info,String firstPageinfoString) {
        VersionTransitionUtils temp = (VersionTransitionUtils) SpecialStartActivitiesUtil
                .getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
        if (temp != null) {
            temp.affairItemClick1031((Activity) getV().getContext(), title, info, firstPageinfoString);
        }
    }

    /**
     * 通知点击跳转
     */
    public void jumpNoticeClick(NoticeItem noticeItem) {
        VersionTransitionUtils temp = (VersionTransitionUtils) SpecialStartActivitiesUtil
                .getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
        if (temp != null) {
            temp.noticeClick(getV().getContext(), noticeItem, AffairNoticeListActivity.class);
        }
    }

    /**
     * 跳转到h5页面
     *
     * @param url     跳转的url
     */
    public void jumpHtml(String url, String version, int flag, String title) {
        VersionTransitionUtils temp = (VersionTransitionUtils) SpecialStartActivitiesUtil
                .getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
        if (temp != null) {
            temp.jumpHtml((Activity) getV().getContext(), url, version, flag, title);
        }
    }

    /**
     * 网络状态变化注册
     */
    protected void netStatusChange() {
        Subscription subscription = RxBus.getInstance()
                                         .toObservable(EventNetChange.class)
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
                                             public void call(EventNetChange eventNet) {
                                                 // Refresh only on the change from disconnected to
                                                 // connected. netisOK starts false, so the first
                                                 // connected event after construction triggers
                                                 // onShow(true, false) when a view is attached: a
                                                 // dialog is shown and the cache is not reloaded.
                                                 if (!netisOK && eventNet.isConnect) {
                                                     netisOK = eventNet.isConnect;
                                                     //刷新
                                                     if (getV() != null) {
                                                         onShow(true, false);
                                                     }
                                                 } else {
                                                     // Recording a disconnect here is what lets the next
                                                     // connected event count as a reconnect again.
                                                     netisOK = eventNet.isConnect;
                                                 }
                                             }
                                         }, new Action1<Throwable>() {
                                             @Override
                                             public void call(Throwable throwable) {
                                             }
                                         });
        mSubscriptions.add(subscription);

    }

    /**
     * Forwards each non-null auth level event to the view on the main thread; events arriving
     * while no view is attached are dropped, not replayed.
     */
    protected void authStatusChange() {
        Subscription subscription = RxBus.getInstance()
                                         .toObservable(AuthStatusLevelEvent.class)
                                         .filter(new Func1<AuthStatusLevelEvent, Boolean>() {
                                             @Override
                                             public Boolean call(AuthStatusLevelEvent authMasterEvent) {
                                                 return authMasterEvent != null;
                                             }
                                         })
                                         .observeOn(AndroidSchedulers.mainThread())
                                         .onBackpressureBuffer(100)
                                         .subscribe(new Action1<AuthStatusLevelEvent>() {
                                             @Override
                                             public void call(AuthStatusLevelEvent authMasterEvent) {
                                                 if (getV() == null) {
                                                     return;
                                                 }
                                                 getV().setUserApproveStatus(authMasterEvent.getAuthLevel());
                                             }
                                         }, new Action1<Throwable>() {
                                             @Override
                                             public void call(Throwable throwable) {
                                             }
                                         });
        mSubscriptions.add(subscription);
    }

    /**
     * Cancels every pending request and both bus subscriptions at once. The field is then nulled,
     * so this must be the presenter's last call.
     */
    public void onDestroyPresenter() {
        if(mSubscriptions != null){
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
    }

    /**
     * 取得网络连接状态
     */
    protected boolean getNetworkStatus() {
        boolean isNetworkAvailable = CommonUtils
                .isNetworkAvailable(getV().getContext());
        if (!isNetworkAvailable) {
            getV().showNetStatus();
        }
        return isNetworkAvailable;
    }

    /**
     * 讯飞搜索
     */
    public void searchWithXunFei() {
        // The router call receives the current Context under "activity" so that the voice dialog
        // can open over it.
        Map<String, Object> params = new HashMap<>();
        params.put("activity", getV().getContext());
        AndroidRouter.open("toon", "convertvoice", "/voiceToTextWithDialog", params)
                .call(new Resolve<String>() {
                    @Override
                    public void call(String word) {
                        mLog.d(TAG, word);
                        Intent intent = new Intent(getV().getContext(), AffairServeSearchActivity.class);
                        intent.putExtra("search_key_word", word);
                        getV().getContext().startActivity(intent);
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        mLog.d(TAG, "getWordByXunFei  Error :  " + e.getMessage());
                    }
                });
    }

    /**
     * Opens the search screen without a keyword extra, unlike the voice path above.
     */
    public void JumpSearch() {
        Intent searchIntent = new Intent(getV().getContext(), AffairServeSearchActivity.class);
        getV().getContext().startActivity(searchIntent);
    }

}
