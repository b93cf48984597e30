/*
 * Loads and shows one special topic's news list. initPresenter reads the special id from the
 * Bundle into a shared SpecialInputBean request. It then builds the model, the binder factory and
 * a SpecialHead header, wraps the base adapter under that header and starts the first fetch.
 * pullDownToGetNew resets the request and rebuilds every binder through resetData, while
 * pullUpToLoadMore sends the same request again and appends binders after the existing ones.
 * setInputEndId moves the request's endId to the last item of each response. Fetches run on the io
 * scheduler, results are handled on the main thread, and each subscription is added to the
 * inherited mSubscription.
 */
package com.syvero.content.topline.topline.special;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.syvero.content.topline.detail.bean.ToplineShareInput;
import com.syvero.content.topline.list.base.component.ContentAdapterWrapper;
import com.syvero.content.topline.topline.bean.SpecialInputBean;
import com.syvero.content.topline.topline.bean.SpecialListBean;
import com.syvero.content.topline.topline.bean.SpecialSubCategoryItem;
import com.syvero.content.topline.topline.bean.ToplineNewsItemBean;
import com.syvero.content.topline.topline.binder.ToplineBinderFactory;
import com.syvero.content.topline.utils.ToplineErrorUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.binder.IBinderFactory;
import com.welreren.content.business.interfaces.ContentBinder;
import com.welreren.content.business.list.base.AContentListModel;
import com.welreren.content.business.list.base.AContentListPresenter;
import com.welreren.content.business.router.share.TrendsShareUtil;
import com.welreren.content.business.router.share.bean.ShareBean;
import com.welreren.content.business.util.CommonUtil;
import com.welreren.content.business.util.ErrorUtil;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SpecialPresenter extends AContentListPresenter<ToplineNewsItemBean> implements SpecialContract.Presenter {

    private SpecialContract.View mView;
    private SpecialModel mModel;
    private IBinderFactory mBinderFactory;
    /**
     * Adapter returned by getAdapter; it places mSpecialHead as a header above mAdapter, the base
     * presenter's list adapter.
     */
    final ContentAdapterWrapper mAdapterWrapper = new ContentAdapterWrapper();
    private String mSpecialId;//专题id
    /**
     * Sub-category selected in the header, or null when none; a non-empty value makes resetData
     * skip reloading the header and ignore banner emptiness.
     */
    private String lastClickCategoryId;//最后点击的专题项
    private SpecialHead mSpecialHead;//专题头
    private Context mContext;
    private SpecialInputBean mInputBean;
    /**
     * Becomes true on the first non-null refresh response and is never cleared here; it decides
     * whether a type 1 refresh error is toasted or shown as content state 3.
     */
    private boolean hasData = false; //页面上还有专题数据

    public SpecialPresenter(Context context, SpecialContract.View view) {
        super(view);
        mView = view;
        mContext = context;
    }

    @Override
    public void initPresenter(Bundle bundle) {
        // The request bean is created even when the Bundle is null, so fetches then run without a
        // special id.
        mInputBean = new SpecialInputBean();
        if (bundle != null) {
            mSpecialId = bundle.getString("special_id");
            mInputBean.setSpecialId(mSpecialId);
        }
        mModel = new SpecialModel();
        mBinderFactory = new ToplineBinderFactory(mContext);
        mSpecialHead = new SpecialHead(mContext, new OnSpecialCardClickListener() {
            @Override
            public void onClick(View view, SpecialSubCategoryItem item) {
                if (item == null) {
                    return;
                }
                // Tapping the selected card again clears the filter, and tapping another card
                // selects it; for example A then A sends null, while A then B sends B.
                if (TextUtils.equals(lastClickCategoryId, item.getSubCategoryId())) {
                    /*
                     * 取消上次点击的条目，需要置空
                     */
                    lastClickCategoryId = null;
                } else {
                    lastClickCategoryId = item.getSubCategoryId();
                }
                mInputBean.setSubCategoryId(lastClickCategoryId);
                mView.showLoading();
                // The refetch goes through pullDownToGetNew, so the request is reset and the list
                // is replaced rather than appended.
                pullDownToGetNew();
            }
        });
        // The header is added before the inner adapter is attached, so it stays above the news
        // items in the wrapped list.
        mAdapterWrapper.addHeadView(mSpecialHead);
        mAdapterWrapper.setInnerAdapter(mAdapter);

        // The first load starts here, after the model, factory and header exist, because the
        // callbacks and resetData use all three.
        pullDownToGetNew();
    }

    @SuppressWarnings("unchecked")
    @Override
    public AContentListModel getModel() {
        return mModel;
    }

    @Override
    public IBinderFactory<ToplineNewsItemBean> getBinderFactory() {
        return mBinderFactory;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return mAdapterWrapper;
    }

    @Override
    public void pullDownToGetNew() {
        // Only a refresh resets the shared request; load-more sends it as it stands, apart from
        // the endId written by setInputEndId.
        mInputBean.reset();
        Subscription subscription = mModel.fetchSpecialList(mInputBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SpecialListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        // Closes the pull-to-refresh indicator and the loading dialog before the
                        // error is reported.
                        finishLoad(true);
                        ErrorUtil.NetWorkErrorResult errorResult = ToplineErrorUtil.getErrorResult(e);
                        // Only type 1 errors can switch the page to content state 3, and only
                        // while nothing has been shown; every other type is just a toast.
                        if (errorResult.getErrorType() == 1) {
                            if (hasData) {
                                //页面已经在显示数据，提示错误信息
                                ToastUtil.showVerboseToast(errorResult.getErrorMsg());
                            } else {
                                mView.showContentView(3);
                            }
                        } else {
                            ToastUtil.showVerboseToast(errorResult.getErrorMsg());
                        }
                    }

                    @Override
                    public void onNext(SpecialListBean specialListBean) {
                        if (mView == null) {
                            return;
                        }
                        if (specialListBean != null) {
                            hasData = true;
                            mView.showContentView(1);
                            // Binders are rebuilt before endId is recorded, so the next load-more
                            // continues after the last item of this page.
                            resetData(specialListBean);
                            setInputEndId(specialListBean);

                            Integer hasMore = specialListBean.getHasMore();
                            final ArrayList<ToplineNewsItemBean> contentList = specialListBean.getContentList();
                            // A missing hasMore flag is passed as -1 and a missing list as a count
                            // of 0, so the view always receives both values.
                            int hasMoreTmp = hasMore != null ? hasMore : -1;
                            int resultCount = contentList != null ? contentList.size() : 0;
                            mView.setHasMoreState(hasMoreTmp, resultCount);

                        } else {
                            // A null response takes the no-data path in resetData, which marks the
                            // header empty and disables the refresh layout.
                            resetData(null);
                        }
                    }
                });

        mSubscription.add(subscription);
    }

    @Override
    public void pullUpToLoadMore() {
        Subscription subscription = mModel.fetchSpecialList(mInputBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SpecialListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        ErrorUtil.NetWorkErrorResult errorResult = ToplineErrorUtil.getErrorResult(e);
                        if (errorResult != null) {
                            ToastUtil.showVerboseToast(errorResult.getErrorMsg());
                        }
                        // Both the footer and the load-more state are reset, so a later pull-up
                        // can try again with the unchanged request.
                        finishLoad(false);
                        resetLoadMoreState(false);
                    }

                    @Override
                    public void onNext(SpecialListBean specialListBean) {
                        if (mView == null) {
                            return;
                        }

                        ArrayList<ToplineNewsItemBean> contentList = null;
                        if (specialListBean != null) {
                            mAdapterWrapper.notifyDataSetChanged();
                            contentList = specialListBean.getContentList();
                            // Each new item gets its own binder wired to the base item-change
                            // listener, and the batch is appended after the existing binders.
                            final ArrayList binders = new ArrayList<>();
                            if (contentList != null) {
                                for (ToplineNewsItemBean value : contentList) {
                                    final ContentBinder createBinder = mBinderFactory.createBinder(value);
                                    createBinder.setChangedListener(mItemChangeListener);
                                    binders.add(createBinder);
                                }
                            }
                            appendBinders(binders);
                        }

                        // A null response or empty list leaves endId unchanged.
                        setInputEndId(specialListBean);
                        Integer hasMore = specialListBean != null ? specialListBean.getHasMore() : null;
                        int hasMoreTmp = hasMore != null ? hasMore : -1;
                        int resultCount = contentList != null ? contentList.size() : 0;
                        mView.setHasMoreState(hasMoreTmp, resultCount);

                        finishLoad(false);
                    }
                });

        mSubscription.add(subscription);
    }

    /**
     * Clears mBinders and rebuilds them from the response, choosing between the list path and the
     * no-data path. Example: no filter, empty banner and empty list take the no-data path. Banner
     * data with an empty list gives a single empty-content binder.
     */
    private void resetData(SpecialListBean dataBean) {
        if (mBinderFactory == null) {
            return;
        }
        if (mBinders != null) {
            mBinders.clear();
        }
        boolean isListResultEmpty;
        boolean isBannerEmpty;
        boolean noData;
        if (dataBean == null) {
            //数据为null,自动显示无内容视图
            noData = true;
            isListResultEmpty = false;
            isBannerEmpty = false;
        } else {
            //data数据不为null
            isListResultEmpty = dataBean.getContentList() == null || dataBean.getContentList().size() <= 0;
            //判断轮播图数据
            isBannerEmpty = dataBean.getBanner() == null || dataBean.getBanner().getBannerData() == null || dataBean.getBanner().getBannerData().size() <= 0;
            //选择子类后，结果有为空情况,此时不考虑轮播图
            if (!TextUtils.isEmpty(lastClickCategoryId)) {
                noData = false;
                isBannerEmpty = false;
            } else {
                noData = false;
            }
        }
        if (!noData && (!isBannerEmpty || !isListResultEmpty)) {
            //有数据,显示头部和列表
            finishLoad(true);
            // The header is reloaded only in the unfiltered view, so choosing a sub-category keeps
            // the current header cards.
            if (mInputBean != null && TextUtils.isEmpty(mInputBean.getSubCategoryId())) {
                //初始视图,需要重置视图
                if (mSpecialHead != null) {
                    mSpecialHead.setData(dataBean);
                }
                if (mAdapterWrapper != null) {
                    mAdapterWrapper.notifyDataSetChanged();
                }
            }
            if(isListResultEmpty){
                //没有新闻数据,则显示空自定义无内容视图
                final ContentBinder createBinder = mBinderFactory.createBinder(null);
                mBinders.add(createBinder);
                setAdapterBinders(mBinders);
            }else {
                //有新闻数据.则显示新闻数据
                for (ToplineNewsItemBean value : dataBean.getContentList()) {
                    final ContentBinder createBinder = mBinderFactory.createBinder(value);
                    createBinder.setChangedListener(mItemChangeListener);
                    mBinders.add(createBinder);
                }
                setAdapterBinders(mBinders);
            }
        } else {
            //无数据,显示无内容视图
            if (mSpecialHead != null) {
                // The no-data path marks the header empty, turns off the refresh/load layout and
                // pushes the now empty binder list to the adapter.
                mSpecialHead.setNoData(true);
            }
            if (mView != null) {
                mView.setRefreshLoadLayout(false);
            }
            if (mAdapterWrapper != null) {
                mAdapterWrapper.notifyDataSetChanged();
            }
            if (mBinders != null) {
                setAdapterBinders(mBinders);
            }
        }
    }

    /**
     * Copies the content id of the response's last item into the request as endId. For example,
     * items with ids 11, 12 and 15 set endId to "15". A null id becomes "0", and a null response
     * or an empty list leaves endId as it was.
     */
    private void setInputEndId(SpecialListBean specialListBean) {
        if (specialListBean == null) {
            return;
        }
        ToplineNewsItemBean lastBean;
        ArrayList<ToplineNewsItemBean> contentList = specialListBean.getContentList();
        if (contentList != null) {
            int endItemIndex = contentList.size() - 1;
            if (endItemIndex >= 0) {
                lastBean = contentList.get(endItemIndex);
            } else {
                lastBean = null;
            }
            if (lastBean != null) {
                String endId = lastBean.getContentId();
                endId = endId != null ? String.valueOf(endId) : "0";
                if (mInputBean != null) {
                    mInputBean.setEndId(endId);
                }
            }
        }
    }

    /**
     * The flag goes to onPullFinished; refresh paths and resetData pass true, and load-more paths
     * pass false.
     */
    private void finishLoad(boolean isFullHeader) {
        if (mView != null) {
            mView.onPullFinished(isFullHeader);
            mView.dissMissLoading();
        }
    }

    @Override
    public void onShare() {
        // Shares the special by its id under the tab code "special"; a failure is toasted with the
        // mapped message, while success and completion do nothing.
        ToplineShareInput shareInput = new ToplineShareInput();
        shareInput.setObjId(mSpecialId);
        shareInput.setTabCode("special");
        Activity activity = CommonUtil.getActivity(mContext);
        Subscription subscription = TrendsShareUtil.getInstance()
                .doShareWithCallback(activity, shareInput, 0, new TrendsShareUtil.ContentShareListener() {
                    @Override
                    public void onFail(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        ToastUtil.showVerboseToast(ToplineErrorUtil.getErrorResult(e).getErrorMsg());
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onSuccess(ShareBean shareBean) {
                    }
                });

        // doShareWithCallback can return null, so only a real subscription is tracked.
        if (subscription != null) {
            mSubscription.add(subscription);
        }
    }

    @Override
    public void onDestroy() {
        // Base presenter cleanup runs first, then the header wrapper's own onDestroy.
        super.onDestroy();
        if (mAdapterWrapper != null) {
            mAdapterWrapper.onDestroy();
        }
    }
}
