/*
 * Presenter for the personal affairs fragment. It turns item, notice, topline, scroll-content and
 * "more" clicks into navigation, mostly through a VersionTransitionUtils instance fetched from
 * SpecialStartActivitiesUtil on each call; when none is registered, the click is dropped. The
 * constructor subscribes to network-change and auth-level events on the RxBus, both delivered on
 * the main thread, and keeps them in one CompositeSubscription that onDestroyPresenter ends. The
 * protected hooks and onShow have empty bodies here, so subclasses supply their behaviour; onShow
 * is what the network listener calls when connectivity comes back. Search opens either directly or
 * after a routed word lookup that fills in the keyword.
 */
package com.syvero.customhomepage.affair.persenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.customhomepage.affair.listener.OnItemClickAppAdapter;
import com.syvero.customhomepage.affair.models.AffairPageModel;
import com.syvero.customhomepage.affair.view.AffairNoticeListActivity;
import com.syvero.customhomepage.affair.view.AffairServeSearchActivity;
import com.syvero.customhomepage.affair.view.CustomAffairPersonalPageFragment;
import com.syvero.customhomepage.base.view.RxBus;
import com.syvero.customhomepage.base.view.mvp.XPresent;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.NoticeItem;
import com.syvero.customhomepage.bean.ScrollContentBean;
import com.syvero.customhomepage.bean.ToplineBean;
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

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class AffairPersonalPagePresenter extends XPresent<CustomAffairPersonalPageFragment> {

    private static final String TAG = "AffairPersonalPagePresenter";
    protected AffairPageModel mModel;
    /**
     * Starts false, so the first connected event after construction counts as a reconnect and
     * triggers onShow.
     */
    protected boolean netisOK;
    /**
     * Holds both bus subscriptions; it is set to null by onDestroyPresenter.
     */
    protected CompositeSubscription mSubscriptions;

    public AffairPersonalPagePresenter() {
        mLog.d("AffairPageBannerPresenter", " AffairPageBannerPresenter  初始化");
        mModel = new AffairPageModel();
        mSubscriptions = new CompositeSubscription();
        // These subscriptions start in the constructor, before a view is attached; handlers that
        // touch the view run later, on the main thread.
        netStatusChange();
        authStatusChange();
    }

    public OnItemClickAPP getOnItemClickAPPListener() {
        return onItemClickAPP;
    }

    protected void loadLocalData() {
    }

    protected void getBackgroundImg() {

    }

    protected void getServiceInfo() {

    }


    protected void contrastCustomServices() {

    }

    public void onShow(boolean changeTeamFlag, boolean solswitchTabFlag){

    };

    public void ListViewItemClick(FirstPageInfo item) {
        // An empty appFromType is passed when the caller has no source type.
        ListViewItemClick("", item);
    }

    public void ListViewItemClick(String appFromType, FirstPageInfo item) {
        // The lookup is repeated on every click; if it returns null the click does nothing.
        VersionTransitionUtils version = (VersionTransitionUtils) SpecialStartActivitiesUtil.getInstance()
                .getCurrentVersionObj(VersionTransitionUtils.class);
        if (version != null) {
            // The cast requires the view's context to be an Activity.
            version.affairItemClick((Activity) getV().getConText(), appFromType, item);
        }
    }

    public void jumpNoticeClick(NoticeItem item) {
        VersionTransitionUtils version = (VersionTransitionUtils) SpecialStartActivitiesUtil.getInstance()
                .getCurrentVersionObj(VersionTransitionUtils.class);
        if (version != null) {
            version.noticeClick(getV().getConText(), item, AffairNoticeListActivity.class);
        }
    }

    public void jumpHtml(String url, String name, int status, String title){
        VersionTransitionUtils version = (VersionTransitionUtils) SpecialStartActivitiesUtil.getInstance()
                .getCurrentVersionObj(VersionTransitionUtils.class);
        if (version != null) {
            version.jumpHtml((Activity) getV().getConText(),url,name,status,title);
        }

    }

    /**
     * Shared with the view through getOnItemClickAPPListener; the item, topline and notice
     * handlers mark the view with setNormalClick(true), while onItemMore and scrollContentClick do
     * not.
     */
    OnItemClickAPP onItemClickAPP = new OnItemClickAppAdapter() {
        @Override
        public void onitemClick(String appFromType, FirstPageInfo data) {
            // A null item is ignored, and then setNormalClick is not called either.
            if (data != null) {
                ListViewItemClick(appFromType, data);
                getV().setNormalClick(true);
            }
        }

        @Override
        public void onitemClick(FirstPageInfo data) {
            if (data != null) {
                ListViewItemClick(data);
                getV().setNormalClick(true);
            }
        }

        @Override
        public void onItemMore(String id, String name) {
            jumpHtml(name, "1", 0, id);
        }

        @Override
        public void onToplineClick(ToplineBean bean) {
            getV().setNormalClick(true);
            HomepageRouter.jumpToplineClick(getV().getConText(), bean);
        }

        @Override
        public void onNoticeClick(NoticeItem item) {
            getV().setNormalClick(true);
            jumpNoticeClick(item);
        }

        @Override
        public void scrollContentClick(ScrollContentBean item) {
            String url = item.getUrl() + "";
            // A missing id stays null instead of being turned into text by concatenation.
            String id = item.getId() != null ? item.getId() + "" : null;
            jumpHtml(url, id, 0, item.getTitle());
        }
    };

    protected void netStatusChange() {
        Subscription mSubsc = RxBus.getInstance()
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
                    public void call(EventNetChange eventNetChange) {
                        // Only a change from disconnected to connected calls onShow(true, false);
                        // for example, the events connected, connected, disconnected, connected
                        // call it twice, on the first and last events.
                        if (!netisOK && eventNetChange.isConnect) {
                            netisOK = eventNetChange.isConnect;
                            onShow(true,false);
                        }else{
                            netisOK = eventNetChange.isConnect;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        mSubscriptions.add(mSubsc);
    }

    protected void authStatusChange() {
        Subscription mSubsc = RxBus.getInstance()
                .toObservable(AuthStatusLevelEvent.class)
                .filter(new Func1<AuthStatusLevelEvent, Boolean>() {
                    @Override
                    public Boolean call(AuthStatusLevelEvent eventData) {
                        return eventData != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<AuthStatusLevelEvent>() {
                    @Override
                    public void call(AuthStatusLevelEvent eventData) {
                        // The view may be detached by the time an auth event arrives, so the event
                        // is dropped.
                        if (getV() == null) {
                            return;
                        }
                        getV().setUserApproveStatus(eventData.getAuthLevel());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        mSubscriptions.add(mSubsc);
    }

    /**
     * After this, neither bus listener receives events.
     */
    public void onDestroyPresenter(){
        if (mSubscriptions != null){
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
    }

    protected boolean getNetworkStatus() {
        // Returns whether the network is available and, when it is not, also asks the view to show
        // its network notice.
        boolean isNetworkAvailable = CommonUtils.isNetworkAvailable(getV().getConText());
        if (!isNetworkAvailable) {
            getV().showNetStatus();
        }
        return isNetworkAvailable;
    }

    public void searchWithXunFei() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("activity", getV().getConText());
        // The current context is handed to the routed provider under "activity"; on success the
        // returned word becomes the search_key_word extra of the search screen.
        AndroidRouter.open("toon", "toonSearchProvider", "/getWordByXunFei", params).call(new Resolve<String>() {
            @Override
            public void call(String data) {
                mLog.d(TAG, data);
                Intent intent = new Intent(getV().getConText(), AffairServeSearchActivity.class);
                intent.putExtra("search_key_word", data);
                getV().getConText().startActivity(intent);
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                // Failures are only logged; no search screen opens.
                mLog.d(TAG, "getWordByXunFei  Error :  " + e.getMessage());
            }
        });

    }

    public void JumpSearch() {
        // Opens the search screen without a keyword extra.
        Intent intent = new Intent(getV().getConText(), AffairServeSearchActivity.class);
        getV().getConText().startActivity(intent);
    }
}
