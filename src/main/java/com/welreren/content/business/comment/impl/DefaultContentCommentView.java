/*
 * Shows the comment list for one piece of content as a Fragment, with pull-to-refresh and
 * load-more handled by a RefreshLoadLayout around a RecyclerView. onCreateView reads the content
 * id from the fragment arguments, builds the views, attaches a lazily created ContentAdapter and
 * then asks a lazily created presenter for the first page. The presenter answers through
 * resetCommentToView or appendCommentToView, which record hasMore, close the matching indicator on
 * the layout and hand the binders to the adapter. Gesture state changes reach onStateChanged,
 * which either sends a new request or, with no network, shows a prompt and closes the indicator.
 * The id must be read before the presenter is first built, because the presenter receives it only
 * at construction.
 */
package com.welreren.content.business.comment.impl;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.syvero.toon.view.RefreshLoadLayout;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.R;
import com.welreren.content.business.adapter.ContentAdapter;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.comment.IContentComment;
import com.welreren.content.business.comment.IContentCommentItem;
import com.welreren.content.business.comment.IContentCommentPresenter;
import com.welreren.content.business.comment.IContentCommentView;
import com.welreren.content.business.log.Log;
import com.welreren.content.business.tnetwork.utils.NetWorkUtil;
import com.welreren.content.business.util.BundleUtils;
import com.welreren.content.business.util.ErrorUtil;

import java.util.List;

/**
 * Registered in onCreateView as both the refresh and the load listener of the layout, so one
 * instance handles both gestures; onRefresh and onLoad are empty, and the requests are started
 * from onStateChanged instead.
 */
@SuppressWarnings("unused")
public class DefaultContentCommentView extends Fragment implements IContentCommentView,
        RefreshLoadLayout.RefreshListener, RefreshLoadLayout.LoadListener {
    //root View
    protected View rootView;

    //刷新加载view
    protected RefreshLoadLayout content_comment_view_container;

    //评论列表view
    protected RecyclerView id_content_view;

    //itemAdapter
    protected volatile ContentAdapter commentAdapter;

    //BundleUtils
    private BundleUtils mBundleUtils;

    //commentPresenter
    protected volatile IContentCommentPresenter commentPresenter;

    //判断是否有下一页
    protected boolean hasMore;

    //布局管理器
    private LinearLayoutManager layoutManager;

    //bundle数据参数
    protected String contentId;

    /**
     * Order matters: initBundleData fills contentId before init calls getCommentPresenter, which
     * passes getHostId() to the presenter constructor; the list view must also be found before
     * setAdapter, which returns silently while it is still null.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //初始化参数
        initBundleData();
        //初始化布局
        rootView = View.inflate(getContext(), R.layout.content_comment_view, null);
        // The root is inflated with no parent, and findViewById returns null for an id that layout
        // lacks, in which case the listener calls that follow would throw.
        content_comment_view_container = (RefreshLoadLayout) rootView.findViewById(R.id.content_comment_view_container);
        content_comment_view_container.setRefreshListener(this);
        content_comment_view_container.setLoadListener(this);
        id_content_view = (RecyclerView) rootView.findViewById(R.id.id_content_view);
        initViewStub(rootView);
        setAdapter();
        // The single-argument LinearLayoutManager lays items out vertically, using the host
        // activity as its context.
        layoutManager = new LinearLayoutManager(getActivity());
        id_content_view.setLayoutManager(layoutManager);
        //初始化数据
        init(getHostId());
        return rootView;
    }

    /**
     * 根据key获取不同的bundle数据
     */
    protected BundleUtils getBundleUtils() {
        // Created on first use and kept for the fragment's lifetime, so every call to
        // getBundleUtils returns the same helper.
        if (mBundleUtils == null) {
            mBundleUtils = new BundleUtils();
        }
        return mBundleUtils;
    }

    /**
     * 初始化参数
     */
    protected void initBundleData() {
        contentId = getBundleUtils().getBundleStringValue(DefaultContentCommentView.this, "contentId");
    }

    /**
     * 获取当前的宿主Id
     */
    protected String getHostId() {
        // Subclasses can override this to supply another id; the value goes both to init and to
        // the presenter constructor.
        return contentId;
    }

    /**
     * 初始化viewStub
     */
    private void initViewStub(View view) {
        if (view == null) {
            return;
        }
        // The stub is optional: a null root or a layout without the stub id ends the method with
        // nothing changed.
        ViewStub stub = (ViewStub) view.findViewById(R.id.content_comment_view_stub);
        if (stub == null) {
            return;
        }
        int res = getViewStubResource();
        // Only a positive resource id is tried; the default getViewStubResource returns 0, so the
        // stub is hidden, and if setting or inflating the layout throws, the stub is hidden too
        // instead of the exception leaving onCreateView.
        if (res > 0) {
            try {
                stub.setLayoutResource(res);
                stub.inflate();
            } catch (Exception e) {
                stub.setVisibility(View.GONE);
            }
        } else {
            stub.setVisibility(View.GONE);
        }
    }

    /**
     * 设置adapter数据
     */
    protected void setAdapter() {
        // Guards calls made before onCreateView has found the list view.
        if (id_content_view == null) {
            return;
        }
        id_content_view.setAdapter(getCommentAdapter());
    }

    /**
     * 初始化数据
     */
    protected void init(String hostId) {
        IContentCommentPresenter presenter = getCommentPresenter();
        // A missing presenter is only logged, which leaves the list empty with no request sent.
        if (presenter == null) {
            Log.logE("essential instance is null");
            return;
        }
        // Starts from a list input built with 0, the same request that the refresh branch of
        // onStateChanged sends.
        presenter.requestComments(this, new DefaultContentCommentListInput(0));
    }

    /**
     * 全部刷新
     *
     * @param binders binder集合
     */
    @Override
    public void resetCommentToView(@NonNull List<BaseBinder> binders, boolean hasMore) {
        // hasMore is stored and the refresh indicator closed before the adapter check, so the
        // layout leaves its refreshing state even when the binders are not applied.
        this.hasMore = hasMore;
        content_comment_view_container.finishRefresh();
        content_comment_view_container.setHasMore(this.hasMore);
        if (getCommentAdapter() == null) {
            Log.logE("essential instance is null");
            return;
        }
        // Replaces the whole list, unlike appendBinders, which is used for later pages.
        getCommentAdapter().setBinders(binders);
    }

    /**
     * 添加刷新
     */
    @Override
    @SuppressWarnings("unchecked")
    public void appendCommentToView(@NonNull List<BaseBinder> binders, boolean hasMore) {
        this.hasMore = hasMore;
        // finishLoad gets the new hasMore so the layout knows whether another page can follow;
        // onStateChanged reuses the stored field when it closes indicators without sending a
        // request.
        content_comment_view_container.finishLoad(this.hasMore);
        content_comment_view_container.setHasMore(this.hasMore);
        if (getCommentAdapter() == null) {
            Log.logE("essential instance is null");
            return;
        }
        getCommentAdapter().appendBinders(binders);
    }

    /**
     * update数据
     */
    @Override
    public void notifyItemChange(@NonNull int position) {
    }

    /**
     * 移除item数据
     */
    @Override
    public void removeBinderToView(int position) {
        if (getCommentAdapter() == null) {
            Log.logE("essential instance is null");
            return;
        }
        // Out-of-range positions are ignored: with 5 items, positions 0 to 4 are removed, while 5
        // or -1 do nothing.
        if (position >= 0 && position < getCommentAdapter().getItemCount()) {
            getCommentAdapter().remove(position);
        }
    }


    /**
     * 新增评论结果成功
     */
    @Override
    public void onAddCommentResponseSuccess(@NonNull BaseBinder<IContentCommentItem> binder) {

    }

    /**
     * 新增评论失败
     */
    @Override
    public <I extends ErrorUtil.NetWorkErrorResult> void onAddCommentResponseError(@NonNull I errorInfo) {

    }

    /**
     * 删除评论结果成功
     */
    @Override
    public <I extends IContentComment> void onDeleteCommentResponseSuccess(@NonNull I contentComment, int position) {

    }

    /**
     * 删除评论结果失败
     */
    @Override
    public <I extends ErrorUtil.NetWorkErrorResult> void onDeleteCommentResponseError(@NonNull I errorInfo, int position) {
        // A null error is ignored; otherwise its message is shown as an error toast, and position
        // is not used.
        if (errorInfo == null) {
            return;
        }
        ToastUtil.showErrorToast(errorInfo.getErrorMsg());
    }

    /**
     * 评论列表获取结果异常
     */
    @Override
    public <I extends ErrorUtil.NetWorkErrorResult> void onCommentListResponseError(@NonNull I errorInfo) {

    }

    /**
     * 网络失败
     */
    @Override
    public void onNetworkError() {

    }

    @Override
    public IContentCommentPresenter getCommentPresenter() {
        // Built on first use with the current host id; the second null check inside the lock stops
        // two callers that both saw null from building two presenters. The lock is the class
        // object, so every instance of this fragment shares it.
        if (commentPresenter == null) {
            synchronized (DefaultContentCommentView.class) {
                if (commentPresenter == null) {
                    commentPresenter = new DefaultContentCommentPresenter(this, getHostId());
                }
            }
        }
        return commentPresenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its work and drops both references; a later
        // getCommentPresenter or getCommentAdapter call would build new instances.
        if (commentPresenter != null) {
            commentPresenter.onDestroy();
            commentPresenter = null;
        }
        if (commentAdapter != null) {
            commentAdapter = null;
        }
    }

    /**
     * 获取commentAdapter
     */
    protected ContentAdapter getCommentAdapter() {
        // Same lazy pattern as the presenter, under the same class-wide lock.
        if (commentAdapter == null) {
            synchronized (DefaultContentCommentView.class) {
                if (commentAdapter == null) {
                    commentAdapter = new ContentAdapter<>();
                }
            }
        }
        return commentAdapter;
    }

    @Override
    public void onRefresh(RefreshLoadLayout refreshLayout) {

    }

    @Override
    public void onLoad(RefreshLoadLayout refreshLayout) {

    }

    @Override
    public void onStateChanged(RefreshLoadLayout refreshLayout, int contentState, int status) {
        // Only three state values start any work; 256 and every value not listed leave the layout
        // unchanged.
        switch (contentState) {
            case 256:
                break;
            //刷新
            case 2048:
                // With a network, a fresh first-page request is sent, and the presenter's reply
                // through resetCommentToView closes the indicator; without one, the indicator is
                // closed here and the previous hasMore is applied again.
                if (checkNetStatus()) {
                    getCommentPresenter().requestComments(this, new DefaultContentCommentListInput(0));
                } else {
                    ToastUtil.showTextViewPrompt(getContext().getString(R.string.content_net_error_toast));
                    content_comment_view_container.finishRefresh();
                    content_comment_view_container.setHasMore(hasMore);
                }
                break;
            case 65536:
                // Re-applies the last known hasMore to the layout.
                content_comment_view_container.setHasMore(hasMore);
                break;
            //加载更多
            case 524288:
                // requestMore asks the presenter for the next page, which arrives through
                // appendCommentToView; offline, finishLoad gets the old hasMore so the footer
                // stops loading.
                if (checkNetStatus()) {
                    getCommentPresenter().requestMore();
                } else {
                    ToastUtil.showTextViewPrompt(getContext().getString(R.string.content_net_error_toast));
                    content_comment_view_container.finishLoad(hasMore);
                    content_comment_view_container.setHasMore(hasMore);
                }
                break;
        }
    }

    /**
     * 检测网络状态
     */
    private boolean checkNetStatus() {
        // Delegates to NetWorkUtil with the fragment's context; true means a network is available.
        if (!NetWorkUtil.isNetworkAvailable(getContext())) {
            return false;
        }
        return true;
    }

    @Override
    public boolean updateRefreshView(View target, int status) {
        // Returns true exactly when pull-to-refresh is disabled on the container.
        return !content_comment_view_container.isEnablePtr();
    }

    @Override
    public boolean updateLoadView(View target, int status) {
        // Returns true exactly when the container's isEnablePtlOrPtll() is false.
        return !content_comment_view_container.isEnablePtlOrPtll();
    }

    /**
     * 子类需要重写
     * 获取viewStub
     */
    protected int getViewStubResource() {
        // 0 means no extra layout, so initViewStub hides the stub; a subclass returns a positive
        // layout id to have it inflated.
        return 0;
    }
}
