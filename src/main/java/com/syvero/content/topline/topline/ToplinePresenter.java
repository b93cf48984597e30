/*
 * Drives the topline news list. initPresenter must run before initData, because it creates the
 * model, the binder factory, the input bean and the head views. initData reads the cached list on
 * an IO thread and shows it. Once that read completes or fails, it triggers exactly one network
 * refresh. A refresh resets the paging input, rebuilds the banner, app and hot-talk heads and all
 * item binders, and caches the result. Load more appends binders using the endId taken from the
 * last item of the previous page. Every subscription is added to the inherited mSubscription.
 */
package com.syvero.content.topline.topline;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;

import com.syvero.content.topline.list.base.component.ContentAdapterWrapper;
import com.syvero.content.topline.topline.app.ToplineApp;
import com.syvero.content.topline.topline.banner.ToplineHead;
import com.syvero.content.topline.topline.bean.BannerGroupBean;
import com.syvero.content.topline.topline.bean.ToplineAppItemBean;
import com.syvero.content.topline.topline.bean.ToplineHotTalkItemBean;
import com.syvero.content.topline.topline.bean.ToplineMainListBean;
import com.syvero.content.topline.topline.bean.ToplineNewsItemBean;
import com.syvero.content.topline.topline.binder.ToplineBinderFactory;
import com.syvero.content.topline.topline.hottalk.ToplineHotTalk;
import com.syvero.content.topline.utils.ToplineErrorUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.binder.IBinderFactory;
import com.welreren.content.business.dependencies.util.SpecialStartActivitiesUtil;
import com.welreren.content.business.interfaces.ContentBinder;
import com.welreren.content.business.list.base.AContentListModel;
import com.welreren.content.business.list.base.AContentListPresenter;
import com.welreren.content.business.list.bean.BaseListInputBean;
import com.welreren.content.business.util.ErrorUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ToplinePresenter extends AContentListPresenter<ToplineNewsItemBean> implements ToplineContract.Presenter {

    private ToplineHead mToplineHead;
    private ToplineContract.View mView;
    private ToplineModel mModel;
    private Context mContext;
    private IBinderFactory mBinderFactory;

    private BaseListInputBean mInputBean;

    /**
     * Places head views before the inner adapter; this is the adapter the RecyclerView gets from
     * getAdapter, and its head count drives the item decoration's spacing.
     */
    protected final ContentAdapterWrapper mAdapterWrapper = new ContentAdapterWrapper();

    private ToplineMainListBean mLocalBean;
    private ToplineApp mToplineApp;
    private ToplineHotTalk mToplineHotTalk;
    /**
     * Becomes true once server data arrives. Together with localDataUseable, it decides whether a
     * failed refresh replaces the screen with state 3.
     */
    private boolean hasData = false;

    public ToplinePresenter(Context context, ToplineContract.View view) {
        super(view);
        mView = view;
        mContext = context;
    }

    @Override
    public void initPresenter(Bundle savedInstanceState) {
        mModel = new ToplineModel();
        mBinderFactory = new ToplineBinderFactory(mContext);
        mInputBean = new BaseListInputBean();
        mToplineHead = new ToplineHead(mContext);

        mToplineApp = (ToplineApp) SpecialStartActivitiesUtil.getInstance().getCurrentVersionView(ToplineApp.class, mContext);
        mToplineHotTalk = new ToplineHotTalk(mContext);
        // The banner head is added once and stays first. The app and hot-talk heads are added or
        // removed later in resetData, giving the order banner, apps, hot talk.
        mAdapterWrapper.addHeadView(mToplineHead);
        mAdapterWrapper.setInnerAdapter(mAdapter);
    }

    @Override
    public void initData() {
        loadLocalData();
    }

    @Override
    public AContentListModel getModel() {
        return mModel;
    }

    @Override
    public IBinderFactory getBinderFactory() {
        return mBinderFactory;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return mAdapterWrapper;
    }

    @Override
    public void pullDownToGetNew() {
        // Refresh resets the input before requesting, whereas load more reuses the endId that the
        // previous page left in mInputBean.
        mInputBean.reset();
        Subscription subscribe = mModel.fetchToplineList(mInputBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ToplineMainListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // When the view is gone or hidden, the error is dropped without finishing
                        // the pull or showing a toast.
                        if (mView == null || !mView.visiable()) {
                            return;
                        }
                        finishLoad(true);
                        ErrorUtil.NetWorkErrorResult errorResult = ToplineErrorUtil.getErrorResult(e);
                        // Only for error type 1, and only when neither a usable cache nor server
                        // data has been shown, does the view switch to state 3. The toast below is
                        // shown for every error that reaches this point.
                        if (errorResult.getErrorType() == 1) {
                            if (!localDataUseable() && !hasData) {
                                mView.showContentView(3);
                            }
                        }
                        ToastUtil.showTextViewPrompt(errorResult.getErrorMsg());
                    }

                    @Override
                    public void onNext(ToplineMainListBean toplineMainListBean) {
                        // A null bean still reaches finishLoad, so the pull indicator stops.
                        if (toplineMainListBean != null && mView != null) {
                            hasData = true;
                            mView.showContentView(1);
                            resetData(toplineMainListBean);
                            // Replaces the cached reference so that localDataUseable reflects the
                            // latest server data.
                            mLocalBean = toplineMainListBean;
                            ToplinePreferencesUtil.getInstance().setToplineMainList(toplineMainListBean);
                            setInputEndId(toplineMainListBean.getContentList());
                            setHasMore(toplineMainListBean);
                        }
                        finishLoad(true);
                    }
                });
        mSubscription.add(subscribe);
    }

    @Override
    public void pullUpToLoadMore() {
        Subscription subscribe = mModel.fetchToplineList(mInputBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ToplineMainListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        finishLoad(false);
                        // On failure, the load-more state is reset so that another load-more
                        // attempt can follow.
                        resetLoadMoreState(false);
                        ToastUtil.showTextViewPrompt(ToplineErrorUtil.getErrorResult(e).getErrorMsg());
                    }

                    @Override
                    public void onNext(ToplineMainListBean toplineMainListBean) {
                        if (toplineMainListBean != null) {
                            ArrayList<ToplineNewsItemBean> toplineNewsItemBeen = toplineMainListBean.getContentList();
                            List binders = new ArrayList<>();
                            // A null content list is treated as empty, which appends nothing but
                            // still updates hasMore.
                            for (ToplineNewsItemBean item : toplineNewsItemBeen != null ? toplineNewsItemBeen : new ArrayList<ToplineNewsItemBean>()) {
                                ContentBinder contentBinder = mBinderFactory.createBinder(item);
                                contentBinder.setChangedListener(mItemChangeListener);
                                binders.add(contentBinder);
                            }
                            appendBinders(binders);
                            setInputEndId(toplineMainListBean.getContentList());
                            setHasMore(toplineMainListBean);
                        }
                        finishLoad(false);
                    }
                });
        mSubscription.add(subscribe);
    }

    @Override
    public void setContentTitle(@LayoutRes int layout) {
        if (mAdapterWrapper != null) {
            mAdapterWrapper.setContentTitle(layout);
        }
    }

    /**
     * The last item's contentId becomes the next endId. For example, a page ending with id "981"
     * makes the next load more send endId=981. An empty or null list leaves endId unchanged, and a
     * null contentId sets "0", which the model then leaves out of the query.
     */
    private void setInputEndId(ArrayList<ToplineNewsItemBean> toplineNewsItemBeen) {
        if (mInputBean == null) {
            return;
        }
        if (toplineNewsItemBeen == null) {
            return;
        }

        int size = toplineNewsItemBeen.size() - 1;
        ToplineNewsItemBean item = size >= 0 ? toplineNewsItemBeen.get(size) : null;
        if (item != null) {
            String contentId = item.getContentId();
            String endId = contentId != null ? String.valueOf(contentId) : "0";
            mInputBean.setEndId(endId);
        }
    }

    private void setHasMore(ToplineMainListBean bean) {
        Integer hasMore = bean.getHasMore();
        // A missing hasMore flag is passed as -1, along with the number of items on the page.
        int hasMoreValue = hasMore != null ? hasMore.intValue() : -1;
        ArrayList<ToplineNewsItemBean> contentList = bean.getContentList();
        int size = contentList == null ? 0 : contentList.size();
        mView.setHasMoreState(hasMoreValue, size);
    }

    private void resetData(ToplineMainListBean bean) {
        if (bean == null) {
            return;
        }
        // 移除旧的app和热议头部
        mAdapterWrapper.removeHeadView(mToplineApp);
        mAdapterWrapper.removeHeadView(mToplineHotTalk);

        BannerGroupBean banner = bean.getBanner();
        // banner
        mToplineHead.setData(banner);
        mAdapterWrapper.notifyDataSetChanged();
        ArrayList<ToplineAppItemBean> apps = bean.getApps();
        if (apps != null && apps.size() > 0) {
            mToplineApp.setData(apps);
            mAdapterWrapper.addHeadView(mToplineApp);
            mAdapterWrapper.notifyDataSetChanged();
        }
        ArrayList<ToplineHotTalkItemBean> hotTalks = bean.getHotTalks();
        // hotTalks
        if (hotTalks != null && hotTalks.size() > 0) {
            mToplineHotTalk.setData(hotTalks);
            mAdapterWrapper.addHeadView(mToplineHotTalk);
            mAdapterWrapper.notifyDataSetChanged();
        }
        ArrayList<ToplineNewsItemBean> toplineNewsItemBeen = bean.getContentList();
        // The whole binder list is rebuilt from this page rather than merged with the old one.
        if (mBinders != null) {
            mBinders.clear();
            for (ToplineNewsItemBean item : toplineNewsItemBeen != null ? toplineNewsItemBeen : new ArrayList<ToplineNewsItemBean>()) {
                ContentBinder contentBinder = mBinderFactory.createBinder(item);
                contentBinder.setChangedListener(mItemChangeListener);
                mBinders.add(contentBinder);
            }
            setAdapterBinders(mBinders);
        }
    }

    private void loadLocalData() {
        // The preferences read runs on an IO thread, and the result is handled on the main thread.
        Subscription subscribe = Observable.create(new Observable.OnSubscribe<ToplineMainListBean>() {
            @Override
            public void call(Subscriber<? super ToplineMainListBean> subscriber) {
                try {
                    ToplineMainListBean obj = ToplinePreferencesUtil.getInstance().getToplineMainList();
                    // A list that was never cached arrives here as null. resetData then does
                    // nothing, but the content state is still shown.
                    subscriber.onNext(obj);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ToplineMainListBean>() {
            @Override
            public void call(ToplineMainListBean toplineMainListBean) {
                if (mView == null) {
                    return;
                }
                mLocalBean = toplineMainListBean;
                mView.showContentView(1);
                resetData(toplineMainListBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mView != null) {
                    pullDownToGetNew();
                }
            }
        }, new Action0() {
            @Override
            public void call() {
                if (mView != null) {
                    pullDownToGetNew();
                }
            }
        });
        mSubscription.add(subscribe);
    }

    /**
     * The cache counts as usable only when it has both a non-empty content list and a banner.
     */
    private boolean localDataUseable() {
        if (mLocalBean == null) {
            return false;
        }
        List<ToplineNewsItemBean> contentList = mLocalBean.getContentList();
        boolean hasContent = false;
        if (contentList != null && contentList.size() > 0) {
            hasContent = true;
        }
        BannerGroupBean banner = mLocalBean.getBanner();
        boolean hasBanner = false;
        if (banner != null) {
            hasBanner = true;
        }
        return hasContent && hasBanner;
    }

    /**
     * Passes true for a pull-down refresh and false for a load more.
     */
    private void finishLoad(boolean fromSrever) {
        if(mView != null) {
            mView.onPullFinished(fromSrever);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The wrapper is cleaned up after the base class has finished its own teardown.
        if (null != mAdapterWrapper) {
            mAdapterWrapper.onDestroy();
        }
    }
}
