/*
 * Displays one piece of content as a scrolling list inside a pull-to-refresh and load-more
 * container, with a presenter doing the data work. onCreateView checks the required arguments,
 * wires up the RecyclerView, creates the presenter on demand and asks it for the detail, then
 * subscribes to an RxBus retry event. The presenter hands rows back through the reset, append,
 * insert and replace methods, which feed the shared adapter and close the refresh and load
 * indicators while recording hasMore. Refresh and load gestures reach the presenter through
 * onStateChanged only when the network is up, and onDestroy releases the presenter, the adapter
 * and the subscriptions.
 */
package com.welreren.content.business.detail.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.syvero.toon.view.RefreshLoadLayout;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.R;
import com.welreren.content.business.adapter.ContentAdapter;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.detail.IContentDetailPresenter;
import com.welreren.content.business.detail.IContentDetailView;
import com.welreren.content.business.event.RxBus;
import com.welreren.content.business.list.base.core.FoucsLinearLayoutManager;
import com.welreren.content.business.log.Log;
import com.welreren.content.business.tnetwork.utils.NetWorkUtil;
import com.welreren.content.business.util.ErrorUtil;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class DefaultContentDetailView extends Fragment implements
        IContentDetailView, RefreshLoadLayout.RefreshListener,
        RefreshLoadLayout.LoadListener, View.OnClickListener {

    /**
     * Required argument: onCreateView throws a NullPointerException when it is missing or empty,
     * and the value is passed to the presenter when it is built.
     */
    public static final String KEY_FILE_URL = "file_url";
    /**
     * Required in the same way as KEY_FILE_URL; an empty content id also makes onCreateView throw.
     */
    public static final String KEY_CONTENT_ID = "content_id";
    public static final String KEY_IDENTIFY = "identity";
    public static final String KEY_ON_RESULT = "detailResult";

    protected LinearLayout ll_content_detail_view;
    protected RefreshLoadLayout content_detail_view_container;
    protected RecyclerView id_content_view;

    protected LinearLayoutManager layoutManager;
    protected volatile ContentAdapter detailAdapter;
    protected volatile IContentDetailPresenter detailPresenter;

    /**
     * Last hasMore value given by the presenter; when a gesture is cancelled for lack of network,
     * this value is passed back unchanged so the load-more state stays as it was.
     */
    protected boolean hasMore;
    protected String fileUrl;
    protected String contentId;
    //订阅
    private CompositeSubscription mSubscriptions;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.content_detail_view, null);

        Bundle bundle = this.getArguments();
        if (bundle == null) {
            throw new NullPointerException("bundle can not be null");
        }

        // The arguments must be read before the presenter is first requested below, because
        // getDetailPresenter captures fileUrl and contentId when it builds the presenter.
        fileUrl = bundle.getString(KEY_FILE_URL);
        contentId = bundle.getString(KEY_CONTENT_ID);
        if (TextUtils.isEmpty(fileUrl)) {
            throw new NullPointerException("file url can not be empty");
        }

        if (TextUtils.isEmpty(contentId)) {
            throw new NullPointerException("contentId can not be empty");
        }

        ll_content_detail_view = (LinearLayout) view.findViewById(R.id.ll_content_detail_view);
        content_detail_view_container = (RefreshLoadLayout) view.findViewById(R.id.content_detail_view_container);
        content_detail_view_container.setRefreshListener(this);
        content_detail_view_container.setLoadListener(this);
        id_content_view = (RecyclerView) view.findViewById(R.id.id_content_view);
        id_content_view.setAdapter(getDetailAdapter());
        layoutManager = new FoucsLinearLayoutManager(getActivity());
        id_content_view.setLayoutManager(layoutManager);
        id_content_view.addOnScrollListener(mOnScrollListener);
        showPlaceHolderView();
        if (getDetailPresenter() != null) {
            getDetailPresenter().requestDetail();
        }

        // A view rebuilt on the same fragment would otherwise leave the earlier RxBus subscription
        // live, so it is cancelled before a fresh container is made.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = new CompositeSubscription();
        // Must follow the line above: registerReceiver adds to mSubscriptions and would fail on a
        // null container.
        registerReceiver();
        return view;
    }

    @Override
    public void showNetworkErrorView() {
        // Clearing the root also detaches content_detail_view_container; resetDetailToView puts it
        // back when data later arrives.
        ll_content_detail_view.removeAllViews();
        View view = View.inflate(getContext(), R.layout.content_detail_network_error, null);
        ll_content_detail_view.addView(view);
    }

    @Override
    public void showNoDataView() {

    }

    @Override
    public void showVersionErrorView(@NonNull String url) {

    }

    @Override
    public void showPlaceHolderView() {

    }

    @Override
    public void showNetworkErrorToast() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public boolean isHasMore() {
        return this.hasMore;
    }

    @Override
    public void resetDetailToView(@NonNull List<BaseBinder> info, boolean hasMore) {
        // After showNetworkErrorView the list container is no longer a child, so the error view is
        // removed and the container is re-added before the rows are set.
        if (ll_content_detail_view.findViewById(R.id.content_detail_view_container) == null) {
            ll_content_detail_view.removeAllViews();
            ll_content_detail_view.addView(content_detail_view_container);
        }
        finishRefreshLoading(hasMore);
        if (getDetailAdapter() == null) {
            Log.logE("essential instance is null");
            return;
        }
        // setBinders replaces the whole list, while the append, insert and replace methods below
        // pass only the new rows to the adapter.
        getDetailAdapter().setBinders(info);
    }

    @Override
    public void appendDetailToView(@NonNull List<BaseBinder> info, boolean hasMore) {
        finishRefreshLoading(hasMore);
        if (getDetailAdapter() == null) {
            Log.logE("essential instance is null");
            return;
        }
        getDetailAdapter().appendBinders(info);
    }

    @Override
    public void appendDetailToView(@NonNull List<BaseBinder> info, int end, boolean hasMore) {
        finishRefreshLoading(hasMore);
        if (getDetailAdapter() == null) {
            Log.logE("essential instance is null");
            return;
        }
        // end is the adapter position where the new rows go, passed straight to insertBinders.
        getDetailAdapter().insertBinders(end, info);
    }

    @Override
    public void insertDetailToView(@NonNull List<BaseBinder> infos, int position) {
        getDetailAdapter().insertBinders(position, infos);
    }

    @Override
    public void replaceDetailToView(@NonNull List<BaseBinder> info, int start, boolean hasMore) {
        finishRefreshLoading(hasMore);
        if (getDetailAdapter() == null) {
            Log.logE("essential instance is null");
            return;
        }
        getDetailAdapter().replaceBinderAfter(start, info);
    }

    /**
     * Stops both the refresh and the load-more indicator and stores hasMore, so that later aborted
     * gestures and the 65536 state reuse the same value.
     */
    private void finishRefreshLoading(boolean hasMore) {
        this.hasMore = hasMore;
        content_detail_view_container.finishRefresh();
        content_detail_view_container.finishLoad(this.hasMore);
        content_detail_view_container.setHasMore(this.hasMore);
    }

    @Override
    public void notifyItemChange(@NonNull int position) {
        if (getDetailAdapter() == null) {
            Log.logE("essential instance is null");
            return;
        }
        getDetailAdapter().notifyItemChanged(position);
    }

    @Override
    public void removeItem(@NonNull int position) {
        if (getDetailAdapter() == null) {
            Log.logE("essential instance is null");
            return;
        }
        getDetailAdapter().remove(position);
    }

    @Override
    public void scrollToTargetView(@NonNull int position) {

    }

    @Override
    public void showInputBar(@NonNull boolean canShow) {
        if (getView() == null) {
            return;
        }
        // Once a ViewStub has been inflated it replaces itself in the layout, so a later call
        // finds no stub and returns without inflating a second time.
        ViewStub stub = (ViewStub) getView().findViewById(R.id.vs_content_detail_comment_input);
        if (stub == null) {
            return;
        }
        // With the default resource of 0, inflate throws, and the catch turns that into a hidden
        // stub; a subclass supplies a real layout by overriding getInputBarResource.
        int layoutResource = getInputBarResource();
        try {
            stub.setLayoutResource(layoutResource);
            stub.inflate();
        } catch (Exception error) {
            stub.setVisibility(View.GONE);
        }
    }

    /**
     * Layout for the comment input bar; 0 means none, which makes showInputBar hide the stub.
     */
    protected int getInputBarResource() {
        return 0;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Copies the volatile field first so the same instance is both tested and destroyed.
        IContentDetailPresenter iPresenter = this.detailPresenter;
        if (iPresenter != null) {
            iPresenter.onDestroy();
            // Clearing the fields means a later getDetailPresenter or getDetailAdapter call builds
            // fresh instances instead of reusing destroyed ones.
            this.detailPresenter = null;
        }
        ContentAdapter iAdapter = this.detailAdapter;
        if (iAdapter != null) {
            this.detailAdapter = null;
        }

        // Cancels the RxBus retry listener so it cannot call the presenter after the fragment is
        // gone.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
    }

    @Override
    public void onTabToComment(@NonNull int position) {
    }

    @Override
    public void onTabToLike(@NonNull int position) {

    }


    @Override
    public boolean updateLoadView(View itemView, int refreshHeight) {
        return false;
    }

    @Override
    public boolean updateRefreshView(View itemView, int refreshHeight) {
        // Returns true only when pull-to-refresh is turned off on the container; updateLoadView
        // returns false in every case.
        return !this.content_detail_view_container.isEnablePtr();
    }

    @Override
    public <I extends ErrorUtil.NetWorkErrorResult> void onCollectError(@NonNull boolean collect, @NonNull I output) {

    }

    @Override
    public void onCollectSuccess(@NonNull boolean collect) {

    }

    @Override
    public <I extends ErrorUtil.NetWorkErrorResult> void onDeleteDetailError(@NonNull I output) {

    }

    @Override
    public void onDeleteDetailSuccess() {

    }

    @Override
    public void showLoading(@NonNull boolean isRefresh) {

    }

    @Override
    public void onRefresh(RefreshLoadLayout refreshLayout) {

    }

    @Override
    public void onLoad(RefreshLoadLayout refreshLayout) {

    }

    @Override
    public void onStateChanged(RefreshLoadLayout refreshLayout, int state, int id) {
        // States not listed here are ignored, and 256 is matched but also does nothing.
        switch (state) {
            case 256:
                break;
            // pull to refresh
            case 2048:
                // Without a network the request is skipped, a toast is shown and the indicators
                // are closed with the old hasMore, so the spinner does not stay up.
                if (checkNetStatus()) {
                    getDetailPresenter().requestList();
                } else {
                    ToastUtil.showTextViewPrompt(getContext().getString(R.string.content_net_error_toast));
                    finishRefreshLoading(hasMore);
                }
                break;
            // load more
            case 524288:
                if (checkNetStatus()) {
                    getDetailPresenter().requestMore();
                } else {
                    ToastUtil.showTextViewPrompt(getContext().getString(R.string.content_net_error_toast));
                    finishRefreshLoading(hasMore);
                }
                break;
            // Re-applies the stored hasMore to the container.
            case 65536:
                content_detail_view_container.setHasMore(hasMore);
                break;
        }
    }

    private boolean checkNetStatus() {
        if (NetWorkUtil.isNetworkAvailable(getContext())) {
            return true;
        }
        return false;
    }

    /**
     * Forwards each scroll of the list to onScroll, which does nothing here and is the hook for
     * subclasses to override.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            onScroll(recyclerView, dx, dy);
        }
    };

    protected void onScroll(RecyclerView recyclerView, int dx, int dy) {

    }

    /**
     * Double-checked lazy creation: the volatile field plus a lock on the class object make
     * concurrent callers share one presenter. The lock is class-wide, so all instances of this
     * fragment contend for it. fileUrl and contentId are taken at the first call, so that call
     * should come after onCreateView has read them.
     */
    protected IContentDetailPresenter getDetailPresenter() {
        if (detailPresenter == null) {
            synchronized (DefaultContentDetailView.class) {
                if (detailPresenter == null) {
                    detailPresenter = new DefaultContentDetailPresenter(this, fileUrl, contentId);
                }
            }
        }
        return detailPresenter;
    }

    /**
     * Uses the same double-checked pattern as getDetailPresenter and creates an empty
     * ContentAdapter on first use; after onDestroy clears the field, a new empty one would be
     * built.
     */
    protected ContentAdapter getDetailAdapter() {
        if (detailAdapter == null) {
            synchronized (DefaultContentDetailView.class) {
                if (detailAdapter == null) {
                    detailAdapter = new ContentAdapter<>();
                }
            }
        }
        return detailAdapter;
    }

    @Override
    public void requestCommentListFail() {
        // Passes true so that, after a failed comment request, the indicators close and loading
        // more stays possible for a retry.
        finishRefreshLoading(true);
    }

    public void registerReceiver() {
        // Listens for Intents posted on RxBus and reloads the list when one carries the
        // comment_retry_refresh action.
        Subscription rxbusSubscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent != null && TextUtils.equals(intent.getAction(), "comment_retry_refresh")) {
                            // The event is acted on only while this fragment's host activity,
                            // identified by its class name, is in the foreground.
                            if (AppContextUtils.isForeground(getContext(), DefaultContentDetailView.this.getActivity().getClass().getName())) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Intent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Intent intent) {
                        // Runs on the main thread because of observeOn, so the presenter is called
                        // from the UI thread.
                        if (getDetailPresenter() != null) {
                            getDetailPresenter().requestList();
                        }
                    }
                });
        // Stored in mSubscriptions so that onDestroy or the next onCreateView can cancel it.
        mSubscriptions.add(rxbusSubscription);
    }
}
