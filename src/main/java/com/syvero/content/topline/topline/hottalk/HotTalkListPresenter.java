/*
 * Drives the hot-topic list by fetching pages through HotTalkListModel, wrapping each item in a
 * binder from HotTalkListBinderFactory, and telling the view what state to show. A pull-down
 * resets the paging input and replaces every binder; a pull-up reuses the input, whose endId is
 * the contentId of the last item loaded, and appends binders. Requests run on the IO scheduler,
 * are observed on the main thread and are kept in the base class's mSubscription. initPresenter
 * must run before either load method, because it creates the input and the factory.
 */
package com.syvero.content.topline.topline.hottalk;

import android.content.Context;
import android.os.Bundle;

import com.syvero.content.topline.topline.bean.HotTalkMoreListInput;
import com.syvero.content.topline.utils.ToplineErrorUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.binder.IBinderFactory;
import com.welreren.content.business.interfaces.ContentBinder;
import com.welreren.content.business.list.base.AContentListModel;
import com.welreren.content.business.list.base.AContentListPresenter;
import com.welreren.content.business.util.ErrorUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 热门话题列表Presenter
 */

public class HotTalkListPresenter extends AContentListPresenter implements HotTalkListContract.Presenter {

    private Context mContext;
    private HotTalkListBinderFactory mFactory;
    private HotTalkListContract.View mView;
    /**
     * Set once any page has loaded; it decides whether a later refresh error is shown as a toast
     * or as the full error view.
     */
    private boolean hasData = false;
    private HotTalkListModel mModel;
    /**
     * Paging cursor shared by both load methods: pull-down resets it, and each loaded page moves
     * its endId forward.
     */
    private HotTalkMoreListInput mInputBean;

    public HotTalkListPresenter(Context context, HotTalkListContract.View view) {
        super(view);
        this.mView = view;
        this.mModel = new HotTalkListModel();
        mContext = context;
    }

    @Override
    public AContentListModel getModel() {
        return mModel;
    }

    @Override
    public void initPresenter(Bundle bundle) {
        mInputBean = new HotTalkMoreListInput();
        mFactory = new HotTalkListBinderFactory(mContext);
        // The first page is requested as soon as the presenter is initialised.
        pullDownToGetNew();
    }

    @Override
    public IBinderFactory getBinderFactory() {
        return mFactory;
    }

    @Override
    public void pullDownToGetNew() {
        // Resetting clears the cursor so the request asks for the newest page instead of
        // continuing after the last one.
        mInputBean.reset();
        Subscription subscription = mModel.fetchToplineHotTalkMoreList(mInputBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<HotTalkListItemBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (mView == null) {
                            return;
                        }
                        // The refresh indicator is stopped before the error is shown, whichever
                        // branch follows.
                        finishLoad(true);
                        ErrorUtil.NetWorkErrorResult result = ToplineErrorUtil.getErrorResult(e);
                        int errorType = result.getErrorType();
                        // For error type 1, the full error view (state 3) replaces the list only
                        // while nothing has been loaded; with data already on screen a short
                        // prompt is shown instead, and other error types get a verbose toast.
                        if (errorType == 1) {
                            if (hasData) {
                                ToastUtil.showTextViewPrompt(result.getErrorMsg());
                            } else {
                                mView.showContentView(3);
                            }
                        } else {
                            ToastUtil.showVerboseToast(result.getErrorMsg());
                        }
                    }

                    @Override
                    public void onNext(List<HotTalkListItemBean> list) {

                        if (list != null && mView != null) {
                            hasData = true;
                            mView.showContentView(1);
                            // The binders are replaced before the cursor and the has-more state
                            // are updated from the same list.
                            resetData(list);
                            setInputEndId(list);
                            setHasMore(list);
                        }
                        finishLoad(true);

                    }
                });
        // Adding to mSubscription ties the request to the base presenter's subscription set.
        mSubscription.add(subscription);
    }

    @Override
    public void pullUpToLoadMore() {
        // The cursor is not reset here, so the request continues after the endId set by the
        // previous page.
        Subscription subscription = mModel.fetchToplineHotTalkMoreList(mInputBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<HotTalkListItemBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed pull-up only stops the footer and shows a prompt; the loaded
                        // items stay on screen.
                        finishLoad(false);
                        resetLoadMoreState(false);
                        ErrorUtil.NetWorkErrorResult result = ToplineErrorUtil.getErrorResult(e);
                        /**
                         * 上拉加载没网情况也只是弹Toast
                         */
                        ToastUtil.showTextViewPrompt(result.getErrorMsg());
                    }

                    @Override
                    public void onNext(List<HotTalkListItemBean> list) {
                        if (list != null) {
                            List<ContentBinder> binders = new ArrayList<>();
                            for (HotTalkListItemBean bean : list) {
                                ContentBinder binder = mFactory.createBinder(bean);
                                binder.setChangedListener(mItemChangeListener);
                                binders.add(binder);
                            }

                            // An empty page appends nothing, but still updates the cursor and the
                            // has-more state.
                            if (binders.size() > 0) {
                                appendBinders(binders);
                            }

                            setInputEndId(list);
                            setHasMore(list);
                        }
                        finishLoad(false);

                    }
                });
        mSubscription.add(subscription);

    }

    /**
     * 结束加载
     */
    private void finishLoad(boolean refresh) {
        if (mView != null) {
            mView.onPullFinished(refresh);
        }
    }


    /**
     * 设置endId
     */
    private void setInputEndId(List<HotTalkListItemBean> list) {
        // An empty list leaves endId unchanged, e.g. after a page ending with contentId "c3", a
        // following empty page still sends endId "c3".
        if (mInputBean != null && list != null) {
            HotTalkListItemBean bean = null;
            int size = list.size();

            int lastIdx = size - 1;
            if (lastIdx >= 0) {
                bean = list.get(lastIdx);
            }

            String endId;
            if (bean != null) {
                String contentId = bean.getContentId();
                // A missing contentId on the last item becomes "0".
                endId = contentId != null ? String.valueOf(contentId) : "0";
                mInputBean.setEndId(endId);
            }
        }

    }

    /**
     * 设置是否有更多
     */
    private void setHasMore(List<HotTalkListItemBean> list) {
        // A null list counts as size 0; the view gets -1 and the page size to decide whether more
        // pages exist.
        int size;
        if (list == null) {
            size = 0;
        } else {
            size = list.size();
        }
        mView.setHasMoreState(-1, size);
    }

    /**
     * 重置上拉刷新或下拉获取最新的数据
     */
    private void resetData(List<HotTalkListItemBean> list) {
        // The shared mBinders list is cleared and refilled in place, with each new binder wired to
        // mItemChangeListener, and only if the base class has created the list.
        if (list == null) {
            return;
        }

        if (mBinders != null) {
            mBinders.clear();
            for (HotTalkListItemBean bean : list) {
                ContentBinder binder = mFactory.createBinder(bean);
                binder.setChangedListener(mItemChangeListener);
                mBinders.add(binder);
            }

            setAdapterBinders(mBinders);
        }
    }
}
