/*
 * Drives the service search screen around one list, roundData, which the view renders. The list
 * mixes hint rows (viewType 1: offline or no results), section rows (viewType 2: search history,
 * recommended keywords) and search results. attachV must run first: it creates the composite and
 * the list, builds the two hint rows from string resources, and seeds the history section. refresh
 * either swaps in the offline row or calls the search endpoint. Results replace or extend the list
 * depending on isGoOn, and the view is then told to redraw. getKeyWordSearch and clearData add or
 * rebuild the section rows.
 */
package com.syvero.customhomepage.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.base.view.mvp.XPresent;
import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.KeyWordBean;
import com.syvero.customhomepage.bean.RegionBean;
import com.syvero.customhomepage.bean.RoleBean;
import com.syvero.customhomepage.affair.bean.SearchServiceResponse;
import com.syvero.customhomepage.commonlib.net.AbsApiSubscriber;
import com.syvero.customhomepage.commonlib.net.NetError;
import com.syvero.customhomepage.configs.ToonMetaData;
import com.syvero.customhomepage.models.Api;
import com.syvero.customhomepage.util.CommonUtils;
import com.syvero.customhomepage.util.HSensorsUtils;
import com.syvero.customhomepage.util.HomePreferencesUtil;
import com.syvero.customhomepage.util.HomepageRecentlyUsedDataUtils;
import com.syvero.customhomepage.util.SpecialStartActivitiesUtil;
import com.syvero.customhomepage.util.VersionTransitionUtils;
import com.syvero.customhomepage.view.ServeSearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 服务搜索的p层
 */
public class ServeSearchPresenter extends XPresent<ServeSearchActivity>{
    protected CompositeSubscription mSubscriptions;
    protected FirstPageInfo openNet;   //打开网络的数据
    protected FirstPageInfo emptyData;   //数据为空的数据
    protected FirstPageInfo historyData; //历史数据
    protected FirstPageInfo recommendData;  //推荐数据
    /**
     * getRoundData returns this same instance, so every change here is what the view draws after
     * updateRoundListView.
     */
    protected List<FirstPageInfo> roundData;//搜索显示结果
    /**
     * Set when a request starts and read when its response arrives. A later request overwrites it
     * before an earlier response is handled.
     */
    protected boolean isGoOn;      //是否加载更多
    /**
     * Stored by refresh even when offline, and set to null in onDestroyPresenter.
     */
    protected String query = "";

    @Override
    public void attachV(ServeSearchActivity view) {
        super.attachV(view);
        // Created here rather than in a constructor, so every method using mSubscriptions or
        // roundData needs attachV to have run.
        mSubscriptions = new CompositeSubscription();
        roundData = new ArrayList<>();

        openNet = new FirstPageInfo();
        // viewType 1 marks hint rows. getKeyWordSearch looks for this value to decide whether
        // recommendations may be added.
        openNet.setViewType(1);
        openNet.setName("openNet");
        openNet.setAddress(getV().getContext().getString(R.string.hp_empty_open_net));

        emptyData = new FirstPageInfo();
        emptyData.setViewType(1);
        emptyData.setName("emptyData");
        emptyData.setAddress(getV().getContext().getString(R.string.hp_empty_no_data));

        addHistorydata();
    }

    /**
     * 添加历史记录数据
     */
    private void addHistorydata() {
        List<KeyWordBean> historyList = HomePreferencesUtil.getInstance().getHistoryList();
        // The history section is added only when the resource flag is on and the stored history
        // list is non-empty.
        if (getV().getContext().getResources().getBoolean(R.bool.is_show_search_history) && historyList != null && historyList.size() > 0) {
            historyData = new FirstPageInfo();
            historyData.setViewType(2);
            historyData.setName(getV().getContext().getString(R.string.search_history_title));
            historyData.setList(HomePreferencesUtil.getInstance().getHistoryList());
            roundData.add(historyData);
        }
    }

    /**
     * 获取搜索的结果集
     */
    public List<FirstPageInfo> getRoundData() {
        return roundData;
    }

    /**
     * 关键字搜索
     *
     * @param query 关键字
     * @param isGoOn 是否加载更多
     */
    public void refresh(String query, String code, String specialId, boolean isGoOn) {
        this.query = query;
        if (!CommonUtils.isNetworkAvailable(getV().getContext())) {
            //网络连接失败所要显示的界面；
            roundData.clear();
            roundData.add(openNet);
            getV().showOrHideHeader(false);
            getV().onRefreshComplete();
            getV().updateRoundListView();

        } else {
            getOpenSearch(query, code, specialId, isGoOn);
            //神策上传搜索统计
            HSensorsUtils.sendHomepageSearchSensorsData(query);
        }

    }

    /**
     * 搜索列表条目点击
     *
     * @param position
     * @param info     应用对应的数据
     */
    public void roundListViewItemClick(int position, FirstPageInfo info) {
        // A null item is ignored; jumpHtml also ignores an item with a null id.
        if (info != null) {
            jumpHtml(info);
        }
    }


    /**
     * 搜索数据显示
     */
    protected void getOpenSearch(String title, final String regionCode, final String roleCode, boolean isGoOn) {
        // The title is always sent. Region and role are added only when a selection is stored in
        // preferences.
        Map<String, String> data = new HashMap<>();
        data.put("title", title);

        this.isGoOn = isGoOn;

        RegionBean selectorRegion = HomePreferencesUtil.getInstance().getSelectorRegion();
        if (null != selectorRegion) {
            data.put("region", selectorRegion.getDistrict());
        }
        RoleBean selectorRole = HomePreferencesUtil.getInstance().getSelectorRole();
        if (null != selectorRole) {
            data.put("role", selectorRole.getRole());
        }
        Subscription subscription = Api.getHomepageService().openSearch(data)
                .filter(new Func1<BaseOutput<SearchServiceResponse>, Boolean>() {
                    @Override
                    public Boolean call(BaseOutput<SearchServiceResponse> openSearchData) {
                        // A response without data is dropped here, so none of onNext's view
                        // updates run for it.
                        return openSearchData != null && openSearchData.getData() != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<SearchServiceResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        if (getV() == null) {
                            return;
                        }
                        // On failure the anomaly view shows, the header hides and refreshing
                        // stops.
                        getV().NetworkAnomaly();
                        getV().showOrHideHeader(false);
                        getV().onRefreshComplete();
                        // Clearing the composite also cancels every other request still held in
                        // mSubscriptions; later searches can still be added.
                        mSubscriptions.clear();
                    }

                    @Override
                    protected void onNext(BaseOutput<SearchServiceResponse>
                                                  baseOutput) {
                        if (getV() == null) {
                            return;
                        }
                        // Example: isGoOn false with 3 apps makes the list exactly those 3 rows,
                        // removing history and recommend rows. isGoOn true appends them after the
                        // existing rows. An empty apps list on a first page leaves the emptyData
                        // row alone. On load-more, an empty apps list leaves the list unchanged
                        // with the header shown. Null apps only triggers the redraw.
                        if (baseOutput != null && baseOutput.getData() != null) {
                            if (baseOutput.getData().getApps() != null && baseOutput.getData().getApps().size() > 0) {
                                //加载更多的时不用清除数据
                                if (ServeSearchPresenter.this.isGoOn) {
                                    roundData.addAll(baseOutput.getData().getApps());
                                } else {
                                    roundData.clear();
                                    roundData.addAll(baseOutput.getData().getApps());
                                }

                                getV().showOrHideHeader(true);
                            } else if (baseOutput.getData().
                                    getApps() != null && baseOutput.getData().getApps().

                                    size() == 0) {
                                if (!ServeSearchPresenter.this.isGoOn) {
                                    roundData.clear();
                                    roundData.add(emptyData);
                                    getV().showOrHideHeader(false);
                                } else {
                                    getV().showOrHideHeader(true);
                                }
                            }
                            getV().updateRoundListView();
                            getV().onRefreshComplete();
                        }

                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Sends only the title, with no region or role. Each returned item is flagged with
     * setGanzhi(true) and appended after whatever the list already holds, never clearing it.
     */
    protected void getGanzhiDataSearch(String title) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);

        Subscription subscription = Api.getHomepageGanzhiService().openGanzhiSearch(data)
                .filter(new Func1<BaseOutput<List<FirstPageInfo>>, Boolean>() {
                    @Override
                    public Boolean call(BaseOutput<List<FirstPageInfo>> openSearchData) {
                        return openSearchData != null && openSearchData.getData() != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<List<FirstPageInfo>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        if (getV() == null) {
                            return;
                        }
                        getV().NetworkAnomaly();
                        getV().showOrHideHeader(false);
                        getV().onRefreshComplete();
                        mSubscriptions.clear();
                    }

                    @Override
                    protected void onNext(BaseOutput<List<FirstPageInfo>>
                                                  baseOutput) {
                        if (getV() == null) {
                            return;
                        }
                        if (baseOutput != null && baseOutput.getData() != null) {
                            List<FirstPageInfo> openSearchData = baseOutput.getData();
                            // getData() is already non-null here because the filter and the outer
                            // check both require it.
                            for (int i = 0; i < openSearchData.size(); i++) {
                                openSearchData.get(i).setGanzhi(true);
                            }
                            if (openSearchData != null && openSearchData.size() > 0) {
                                //追加到已有结果后面，不清除数据
                                roundData.addAll(openSearchData);
                                getV().showOrHideHeader(true);
                            }
                            getV().updateRoundListView();
                            getV().onRefreshComplete();
                        }

                    }
                });
        mSubscriptions.add(subscription);
    }


    /**
     * 区分高效点开内置h5和外部h5链接
     */
    protected void jumpHtml(FirstPageInfo urlData) {
        if (urlData == null || urlData.getId() == null) {
            return;
        }
        // Obtained through getCurrentVersionObj. When it returns null, the click opens nothing but
        // may still record recent use.
        VersionTransitionUtils versionTransitionUtils = (VersionTransitionUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
        if (versionTransitionUtils != null) {
            //判断url是否是本地的拦截
            versionTransitionUtils.appItemClick((Activity) getV().getContext(), urlData);
        }
        //添加最近使用应用
        if (urlData.getRecentlyUse() != null && urlData.getRecentlyUse() == 0)
            HomepageRecentlyUsedDataUtils.add(mSubscriptions, urlData);
    }


    /**
     * Like CommonUtils.isNetworkAvailable, but it also asks the view to show its network status
     * when offline.
     */
    protected boolean getnewStatus() {
        boolean networkAvailable = CommonUtils.isNetworkAvailable(getV().getContext());
        if (!networkAvailable) {
            getV().ShownetStatus();
        }
        return networkAvailable;
    }

    /**
     * roundData is cleared but kept, so getRoundData still returns an empty list. historyData and
     * recommendData are left as they are.
     */
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        query = null;
        openNet = null;
        emptyData = null;
        if (roundData != null) {
            roundData.clear();
        }
    }


    /**
     * 获取推荐服务搜索词
     */
    public void getKeyWordSearch() {
        // toonType is sent as a string built from the constant.
        Map map = new HashMap();
        map.put("toonType", ToonMetaData.TOON_APP_TYPE + "");
        Subscription subscription = Api.getSearchKeyWordService().getKeyWordSearch(map)
                .filter(new Func1<BaseOutput<FirstPageInfo>, Boolean>() {
                    @Override
                    public Boolean call(BaseOutput<FirstPageInfo> keyWordData) {
                        return keyWordData != null && keyWordData.getData() != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<FirstPageInfo>>() {
                    @Override
                    protected void onFail(NetError error) {
                        if (getV() == null) {
                            return;
                        }

                    }

                    @Override
                    protected void onNext(BaseOutput<FirstPageInfo>  baseOutput) {
                        if (getV() == null) {
                            return;
                        }


                        if (baseOutput != null && baseOutput.getData() != null) {
                            // recommendData is replaced only when the keyword list is non-empty.
                            // This keeps the later getList() call in clearData from seeing a null
                            // list set here.
                            if (baseOutput != null && baseOutput.getData() != null && baseOutput.getData().getList() != null && baseOutput.getData().getList().size() > 0) {
                                recommendData = baseOutput.getData();
                                recommendData.setViewType(2);
                                recommendData.setName(getV().getContext().getString(R.string.search_recommend_title));
                                //列表中已有提示类条目时不追加推荐
                                boolean isAdd = true;
                                // Example: a list of [openNet] sets isAdd false, so recommendData
                                // is stored but not shown. A list of only the history row has
                                // viewType 2, so the recommendation is appended.
                                for (int i = 0; i < roundData.size(); i++) {
                                    if (roundData.get(i).getViewType() == 1 || roundData.get(i).getViewType() == 0) {
                                        isAdd = false;
                                        break;
                                    }
                                }
                                if (isAdd) {
                                    roundData.add(recommendData);
                                }
                            }
                            // Redraws even when no recommendation was added.
                            getV().updateRoundListView();
                        }

                    }
                });
        mSubscriptions.add(subscription);
    }
    /**
     * Does nothing with the intent.
     */
    public void init(Intent intent) {

    }

    /**
     * 清空 历史记录+推荐
     *
     * @param isSave 为true时不重新添加历史记录
     */
    public void clearData(boolean isSave) {
        // On an empty list nothing happens, so neither history nor recommendations are rebuilt.
        // Example: after a no-network or no-results reset, the list holds one hint row, so it is
        // not empty and gets rebuilt.
        if (roundData != null && roundData.size() > 0) {
            roundData.clear();
            if (!isSave) {
                //历史记录
                addHistorydata();
            }

            // The recommendation is re-added regardless of hint rows, unlike in getKeyWordSearch.
            if (recommendData != null && recommendData.getList().size() > 0) {
                roundData.add(recommendData);
            }
        }

    }

}
