/*
 * Drives the headline search screen. initData wires the view, model and TSearchHelp, fixes the
 * search type to "headline", and either opens the keyboard or pre-fills the keyword from the
 * intent. Typing goes through doRealTimeSearch, while submit, voice input and paging go through
 * onEditorActionSearch or loadMore to doSearch, which cancels any pending request before calling
 * doNetSearch. Responses arrive on the main thread in doNetSearchResult, which chooses the empty,
 * error or result view. setSearchNetData tags the items and advances mPageNumber, so page state
 * carries across calls and is reset to 1 for each new keyword.
 */
package com.syvero.content.topline.search.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.content.topline.R;
import com.syvero.content.topline.search.adapter.TSearchSearchDetailAdapter;
import com.syvero.content.topline.search.bean.SearchTypeVo;
import com.syvero.content.topline.search.bean.TNetSearchVo;
import com.syvero.content.topline.search.bean.TSearchBaseVo;
import com.syvero.content.topline.search.bean.TTopLinePostVo;
import com.syvero.content.topline.search.model.THeadLineModel;
import com.syvero.content.topline.search.presenter.base.BasePresenter;
import com.syvero.content.topline.search.ui.THeadLineSearchActivity;
import com.syvero.content.topline.search.utils.TSearchHelp;
import com.syvero.tutils.NetworkUtils;
import com.syvero.tutils.ui.ToastUtil;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class THeadLineSearchPresenter extends BasePresenter<THeadLineSearchActivity, THeadLineModel> {
    private Context mContext;
    private THeadLineSearchActivity mView;
    private THeadLineModel mModel;
    /**
     * Set to true only when the type code contains "local", so it is false for the "headline" type
     * set in initData.
     */
    private boolean isLocalSearchType;//是否是本地搜索
    private TSearchHelp tSearchHelp;
    private TSearchSearchDetailAdapter adapter;
    private Subscription searchSubscribe;
    /**
     * The page requested next: reset to 1 on submit, and incremented after each result that
     * reaches setSearchNetData.
     */
    private int mPageNumber = 1; //搜索结果的页数
    //是否已经触发了首次搜索
    private boolean isFirstTrigger;
    private String searchKey;
    private boolean isJump = false;// 是否跳转到对应的详情页面
    private SearchTypeVo currentSearchTypeVo;

    public THeadLineSearchPresenter(Context cxt) {
        super(cxt);
        mContext = cxt;
    }

    @Override
    public THeadLineModel bindModel() {
        return new THeadLineModel(getContext());
    }

    public void initData(Intent intent) {
        mView = getView();
        mModel = getModel();
        tSearchHelp = mModel.getTSearchHelp();

        setCurrentSearchType(new SearchTypeVo(mContext.getResources().getString(R.string.s_search_type_topline_post), "headline", 1, null));
        setSearchHint(currentSearchTypeVo.getCode());

        String searchKey = intent.getStringExtra("searchKey");
        isJump = intent.getBooleanExtra("isJump", false);
        // A missing or empty keyword shows the keyboard and waits for input; otherwise the box is
        // filled with the keyword and the keyboard stays hidden.
        if (TextUtils.isEmpty(searchKey)) {
            isFirstTrigger = false;
            mView.delayShowSoftInput(true);
        } else {
            isFirstTrigger = true;
            mView.delayShowSoftInput(false);
            mView.setEdtContent(searchKey);
        }
    }

    private void setSearchHint(String typeCode) {
        // With no hint mapped to the code, the hint is only the plain search string.
        String sourceName = (String) tSearchHelp.getSearchHintMap().get(typeCode);
        if (TextUtils.isEmpty(sourceName)) {
            sourceName = "";
        }
        String hint = mContext.getString(R.string.search) + sourceName;
        mView.setEdtHint(hint);
    }

    private void setCurrentSearchType(SearchTypeVo searchTypeVo) {
        currentSearchTypeVo = searchTypeVo;
        isLocalSearchType = currentSearchTypeVo.getCode().contains("local");
    }

    public void doRealTimeSearch(String s) {
        // Empty text shows the no-keyword view and starts no search.
        if (TextUtils.isEmpty(s)) {
            mView.showViewWithNoKeyWord();
            return;
        }
        // For network types, only the first call after a pre-fill searches; later typing waits for
        // an explicit submit or loadMore.
        if (!isLocalSearchType) {
            if (isFirstTrigger) {
                isFirstTrigger = false;
                onEditorActionSearch(s);
            }
        } else {
            if (isFirstTrigger) {
                isFirstTrigger = false;
            }
            doSearch(s);
        }
    }

    public void voiceSearch(String s) {
        mView.setEdtContent(s);
        onEditorActionSearch(s);
    }

    public void onEditorActionSearch(String s) {
        if (!isLocalSearchType) {
            if (TextUtils.isEmpty(s)) return;
            mPageNumber = 1; //注意必须改page,doNetSearch使用之
            // In jump mode the keyword reopens the search activity with jump off, and this screen
            // finishes instead of searching.
            if (isJump) {
                jumpToSearchDetail(s);
            } else {
                mView.showLoadingDialog(true);
                doSearch(s);
            }
        }
    }

    public void loadMore(String s) {
        if (!isLocalSearchType) {
            doSearch(s);
        }
    }

    private void doSearch(String keyWord) {
        // Cancels the pending request so that a late response for an older keyword or page cannot
        // overwrite the newer one.
        if (searchSubscribe != null && !searchSubscribe.isUnsubscribed()) {
            searchSubscribe.unsubscribe();
        }
        currentSearchTypeVo.getCode();
        if (isLocalSearchType) {
            mPageNumber = 1; //注意必须改page
        } else {
            doNetSearch(keyWord);
        }
    }

    private void jumpToSearchDetail(String key) {
        THeadLineSearchActivity.startActivity(mView, key, false);
        mView.finish();
    }

    private <T extends TSearchBaseVo> void showResult(List<T> tList, boolean isLoadEnabled) {
        if (adapter == null) {
            adapter = new TSearchSearchDetailAdapter(getContext(), tSearchHelp, tList);
            mView.setAdapter(adapter);
        } else {
            // Page 1 replaces the data and scrolls; later pages are appended.
            if (mPageNumber == 1) {
                adapter.updateData(tList);
                mView.scrollToPosition();
            } else {
                // 追加分页数据前,让上一页最后一项显示分割线
                List<TSearchBaseVo> dataList = adapter.getDataList();
                if (isLoadEnabled && dataList != null && !dataList.isEmpty()) {
                    dataList.get(dataList.size() - 1).setLineStatus("1");
                }
                adapter.addData(tList);
            }
        }

        // Checks the adapter's full list, so an empty later page still shows the result view.
        if (adapter.getDataList().isEmpty()) {
            mView.showEmptyView();
        } else {
            mView.showResultView(isLocalSearchType, isLoadEnabled);
        }
    }

    @SuppressLint("MissingPermission")
    private void doNetSearch(final String searchContent) {
        if (isLocalSearchType || TextUtils.isEmpty(searchContent)) {
            return;
        }
        mView.showOrHideSoftInput(false);
        // Offline: isNetWork false gives the error view on page 1, or a toast and refreshComplete
        // on later pages.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            doNetSearchResult(false, null, searchContent);
            return;
        }

        // The page size of 20 matches the threshold in isLoadEnabled.
        searchSubscribe = mModel.doNetSearch(currentSearchTypeVo.getCode(), searchContent, mPageNumber, 20, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TNetSearchVo>() {
                    @Override
                    public void call(TNetSearchVo netSearchVo) {
                        doNetSearchResult(true, netSearchVo, searchContent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any stream error is treated as a reachable network with no data, so page
                        // 1 shows the empty view and later pages stop refreshing.
                        doNetSearchResult(true, null, searchContent);
                    }
                });
        addObserver(searchSubscribe);
    }

    private void doNetSearchResult(boolean isNetWork, TNetSearchVo netSearchVo, String searchKey) {
        mView.dismissLoadingDialog();
        this.searchKey = searchKey;
        if (isNetWork) {
            if (netSearchVo != null) {
                // Only the "headline" code is handled; for any other code a successful response
                // only dismisses the loading dialog.
                if (TextUtils.equals(currentSearchTypeVo.getCode(), "headline")) {
                    List<TTopLinePostVo> list = mModel.convertTHeadLineResult(netSearchVo);
                    setSearchNetData(list, null, false, searchKey);
                }
            } else {
                if (mPageNumber == 1) {
                    mView.showEmptyView();
                } else {
                    mView.refreshComplete();
                }
            }
        } else {
            if (mPageNumber == 1) {
                mView.showErrorView();
            } else {
                ToastUtil.showErrorToast(mContext.getString(R.string.s_hint_toast_no_net));
                mView.refreshComplete();
            }
        }
    }

    private <T extends TSearchBaseVo> void setSearchNetData(List<T> topLineSearchLifeBeans, T dataSource, boolean isTruthfulDataSourceInNdata, String searchKey) {
        // Computed from the new page alone, before tagging: 20 items gives true, meaning more
        // pages may exist, while 7 items gives false.
        boolean isLoadEnabled = isLoadEnabled(topLineSearchLifeBeans);
        if (topLineSearchLifeBeans != null && !topLineSearchLifeBeans.isEmpty()) {
            int size = topLineSearchLifeBeans.size();
            for (int i = 0; i < size; i++) {
                TSearchBaseVo vo = topLineSearchLifeBeans.get(i);
                vo.setSearchTypeName(currentSearchTypeVo.getName());
                vo.setSearchTypeCode(currentSearchTypeVo.getCode());
                vo.setSearchKey(searchKey);
                // Every item but the last shows the indented divider; for example, 3 items get
                // "1", "1", "2".
                vo.setLineStatus(i == size - 1 ? "2" : "1");
            }
        }
        showResult(topLineSearchLifeBeans, isLoadEnabled);
        // Incremented after showResult, because showResult reads page 1 as a fresh search. It also
        // runs for an empty or null list.
        mPageNumber++;
    }

    private boolean isLoadEnabled(List list) {
        return list != null && list.size() >= 20;
    }

    public boolean isLocalSearchType() {
        return isLocalSearchType;
    }

    public boolean isFirstTrigger() {
        return isFirstTrigger;
    }

    public String getSearchKey() {
        return searchKey;
    }
}
