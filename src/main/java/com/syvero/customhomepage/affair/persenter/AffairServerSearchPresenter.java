/*
 * Presenter for the service search screen. refresh records the keyword, then either shows a single
 * offline placeholder row or queries the search API with the keyword plus the saved region and
 * role. Results arrive on the main thread in roundData, the list the view renders through
 * getRoundData; isGoOn decides whether a page is appended or replaces the list. The openNet and
 * emptyData placeholders are built in attachV, so attachV must run before refresh. Clicks go
 * through VersionTransitionUtils and may also record a recent-use entry.
 */
package com.syvero.customhomepage.affair.persenter;

import android.app.Activity;

import com.syvero.customhomepage.affair.bean.SearchServiceResponse;
import com.syvero.customhomepage.affair.models.AffairApi;
import com.syvero.customhomepage.affair.view.AffairServeSearchActivity;
import com.syvero.customhomepage.base.view.mvp.XPresent;
import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.RegionBean;
import com.syvero.customhomepage.bean.RoleBean;
import com.syvero.customhomepage.commonlib.net.AbsApiSubscriber;
import com.syvero.customhomepage.commonlib.net.NetError;
import com.syvero.customhomepage.util.CommonUtils;
import com.syvero.customhomepage.util.HomePreferencesUtil;
import com.syvero.customhomepage.util.HomepageRecentlyUsedDataUtils;
import com.syvero.customhomepage.util.SpecialStartActivitiesUtil;
import com.syvero.customhomepage.util.VersionTransitionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AffairServerSearchPresenter extends XPresent<AffairServeSearchActivity> {
    private static final int ROWS = 20000;
    protected CompositeSubscription mSubscriptions;
    protected String query = "";
    /**
     * The view reads this same list instance, so changes show up once updateRoundListView is
     * called.
     */
    protected List<FirstPageInfo> roundData;
    /**
     * Kept in a field, so onNext uses the flag from the latest getOpenSearch call, not from the
     * call that started that request.
     */
    protected boolean isGoOn;
    /**
     * Placeholder rows with view type 1 that the view can tell apart by name.
     */
    protected FirstPageInfo openNet, emptyData;

    @Override
    public void attachV(AffairServeSearchActivity affairServeSearchActivity) {
        super.attachV(affairServeSearchActivity);
        // A fresh CompositeSubscription is created for each attached view.
        mSubscriptions = new CompositeSubscription();
        roundData = new ArrayList<>();

        openNet = new FirstPageInfo();
        openNet.setViewType(1);
        openNet.setName("openNet");
        openNet.setAddress(getV().getContext().getString(com.syvero.customhomepage.R.string.hp_empty_open_net));

        emptyData = new FirstPageInfo();
        emptyData.setViewType(1);
        emptyData.setName("emptyData");
        emptyData.setAddress(getV().getContext().getString(com.syvero.customhomepage.R.string.hp_empty_no_data));
    }

    public List<FirstPageInfo> getRoundData() {
        return roundData;
    }

    public void roundListViewItemClick(int position, FirstPageInfo fpa_h) {
        if (fpa_h != null) {
            jumpHtml(fpa_h);
        }
    }

    /**
     * imgUrl is only passed on; getOpenSearch does not add it to the request parameters.
     */
    public void refresh(String keyword, String imgUrl, boolean isGoOn) {
        this.query = keyword;
        boolean isNetworkAvailable = CommonUtils.isNetworkAvailable(getV().getContext());
        if (!isNetworkAvailable) {
            // When offline, the list is replaced by the single openNet row regardless of isGoOn.
            roundData.clear();
            roundData.add(openNet);
            getV().showOrHideHeader(false);
            getV().onRefreshComplete();
            getV().updateRoundListView();
        } else {
            getOpenSearch(keyword, imgUrl, isGoOn);
        }
    }


    protected void getOpenSearch(String keyword, String imgUrl, boolean isGoOn) {
        this.isGoOn = isGoOn;
        Map<String, String> params = new HashMap<>();
        params.put("title", keyword);

        this.isGoOn = isGoOn;

        // Region and role are optional; when none is saved, the parameter is left out of the
        // request.
        RegionBean rb = HomePreferencesUtil.getInstance().getSelectorRegion();
        if (rb != null) {
            params.put("region", rb.getDistrict());
        }

        RoleBean rob = HomePreferencesUtil.getInstance().getSelectorRole();
        if (rob != null) {
            params.put("role", rob.getRole());
        }
        Subscription searchSubscription = AffairApi.getAffairSearchService().openSearch(params)
                .filter(new Func1<BaseOutput<SearchServiceResponse>, Boolean>() {
                    @Override
                    public Boolean call(BaseOutput<SearchServiceResponse> data) {
                        // Responses with no data are dropped here and never reach onNext.
                        return data != null && data.getData() != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<SearchServiceResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The view may already be detached when the failure arrives.
                        if (getV() == null) {
                            return;
                        }
                        getV().NetworkAnomaly();
                        getV().showOrHideHeader(false);
                        getV().onRefreshComplete();
                        // This cancels every pending request; later searches can still be added.
                        mSubscriptions.clear();
                    }

                    @Override
                    protected void onNext(BaseOutput<SearchServiceResponse> searchServiceSearchServiceResponseBaseOutputResponse) {
                        if (getV() == null || searchServiceSearchServiceResponseBaseOutputResponse == null || searchServiceSearchServiceResponseBaseOutputResponse.getData() == null) {
                            return;
                        }
                        // With apps present, isGoOn true appends (20 rows plus a page of 10 gives
                        // 30) and false replaces them. An empty first page shows only emptyData
                        // with the header hidden, while an empty continuation keeps the current
                        // rows. A null apps list changes nothing but still refreshes the view.
                        if (searchServiceSearchServiceResponseBaseOutputResponse.getData().getApps() != null && searchServiceSearchServiceResponseBaseOutputResponse.getData().getApps().size() > 0) {
                            if (AffairServerSearchPresenter.this.isGoOn) {
                                roundData.addAll(searchServiceSearchServiceResponseBaseOutputResponse.getData().getApps());
                            } else {
                                roundData.clear();
                                roundData.addAll(searchServiceSearchServiceResponseBaseOutputResponse.getData().getApps());
                            }
                            getV().showOrHideHeader(true);
                        } else if (searchServiceSearchServiceResponseBaseOutputResponse.getData().getApps() != null && searchServiceSearchServiceResponseBaseOutputResponse.getData().getApps().size() == 0) {
                            if (!AffairServerSearchPresenter.this.isGoOn) {
                                roundData.clear();
                                roundData.add(emptyData);
                                getV().showOrHideHeader(false);
                            } else {
                                getV().showOrHideHeader(true);
                            }
                        }
                        // Both calls run for every response that has data, whichever branch above
                        // was taken.
                        getV().updateRoundListView();
                        getV().onRefreshComplete();
                    }
                });
        mSubscriptions.add(searchSubscription);
    }

    protected void jumpHtml(FirstPageInfo fpa_h) {
        VersionTransitionUtils version = (VersionTransitionUtils) SpecialStartActivitiesUtil.getInstance()
                .getCurrentVersionObj(VersionTransitionUtils.class);
        if (version != null) {
            version.appItemClick((Activity) getV().getContext(), fpa_h);
        }
        // A recent-use entry is recorded only when recentlyUse is exactly 0; a null value skips
        // it.
        if (fpa_h.getRecentlyUse() != null && fpa_h.getRecentlyUse() == 0) {
            HomepageRecentlyUsedDataUtils.add(mSubscriptions,fpa_h);
        }
    }

    protected boolean getnewStatus() {
        // Reports availability and, when offline, asks the view to show its network notice.
        boolean isNetworkAvailable = CommonUtils.isNetworkAvailable(getV().getContext());
        if (!isNetworkAvailable) {
            getV().ShownetStatus();
        }
        return isNetworkAvailable;
    }

    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            // Unsubscribing cancels any search still in flight, so its callbacks no longer reach
            // the view.
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        query = null;
        openNet = null;
        emptyData = null;
        // The list is emptied rather than set to null, so a view still holding it sees no rows.
        if (roundData != null)
            roundData.clear();
    }
}
