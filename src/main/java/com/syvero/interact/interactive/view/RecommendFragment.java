/*
 * Recommendation list screen: a pull-to-refresh frame with an animated header wraps a vertical
 * RecyclerView, and a RecommendPresenter built with this fragment fills it. The lifecycle order
 * matters: views are built in onCreateView, the presenter is made in onViewCreated, and its first
 * load starts in onActivityCreated. The presenter reports back through updateList, refreshComplete
 * and the no-data methods. A pull-down calls pullDownList, and the try-again button reloads only
 * when the network is available.
 */
package com.syvero.interact.interactive.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.interact.extra.ptr.CusPtrClassicFrameLayout;
import com.syvero.interact.extra.ptr.PtrDefaultHandler2;
import com.syvero.interact.extra.ptr.PtrFrameLayout;
import com.syvero.interact.extra.ptr.ToplinePtrClassicHeader;
import com.syvero.interact.interactive.R;
import com.syvero.interact.interactive.adapter.RecommendPageAdapter;
import com.syvero.interact.interactive.bean.RecommendOutput;
import com.syvero.interact.interactive.contract.RecommendContract;
import com.syvero.interact.interactive.presenter.RecommendPresenter;
import com.welreren.toon.common.utils.NetWorkUtils;

import java.util.List;

/**
 * 推荐
 */
public class RecommendFragment extends Fragment implements RecommendContract.View, View.OnClickListener {

    // 列表
    private CusPtrClassicFrameLayout mPtrfView;
    //适配器
    private RecommendPageAdapter mAdapter;
    //布局管理器
    private LinearLayoutManager hpLayoutManager;
    private RecyclerView mRecyclerView;
    private View mEmptyView;
    private TextView mTvTryAgain;

    /**
     * Set in initData and may be replaced through setPresenter; it is nulled in onDestroy, which
     * is why later callbacks check it.
     */
    private RecommendContract.Presenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.recommend_fragmen_view, container, false);
        setListView(view);
        setOnClickListener();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created here, before onActivityCreated uses it.
        initData();
    }

    private void initData() {
        mPresenter = new RecommendPresenter(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated, so mPresenter is already set when the first load starts.
        mPresenter.initData();
    }

    private void setListView(View view) {
        mPtrfView = (CusPtrClassicFrameLayout) view.findViewById(R.id.topline_ptr);
        mEmptyView = view.findViewById(R.id.empty_view);
        mTvTryAgain = (TextView) view.findViewById(R.id.tv_try_again);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.topline_rv);

        hpLayoutManager = new LinearLayoutManager(getContext());
        hpLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(hpLayoutManager);

        mAdapter = new RecommendPageAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        // Nested scrolling is off, so the list's scroll does not take part in nested scrolling
        // with the pull-to-refresh parent.
        mRecyclerView.setNestedScrollingEnabled(false);

        // 下拉刷新头部动画
        InteractiveLottieHeader interactiveLottieHeader = new InteractiveLottieHeader(getContext());
        // The animation restarts from the beginning and repeats without end.
        interactiveLottieHeader.setAnimationJson("anim/ejiazai_white.json").setRepeatMode(ValueAnimator.RESTART).setRepeatCount(ValueAnimator.INFINITE).playAnimation();

        mPtrfView.setHeaderView(interactiveLottieHeader);
        // REFRESH mode allows pull-down only, which is why onLoadMoreBegin is left empty.
        mPtrfView.setMode(PtrFrameLayout.Mode.REFRESH);
        mPtrfView.getHeader().setRotateAniTime(5000);
        mPtrfView.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.pullDownList();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {
            }
        });
        mPtrfView.setRefreshState(new ToplinePtrClassicHeader.RefreshState() {
            @Override
            public void onUIRefreshPrepare() {

            }

            @Override
            public void onUIRefreshBegin() {

            }

            @Override
            public void onUIRefreshComplete() {

            }

            @Override
            public void onUIReset() {

            }
        });

        mTvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, the empty view stays visible and no request is sent.
                if(NetWorkUtils.isNetworkAvailable(getContext())){
                    mEmptyView.setVisibility(View.GONE);
                    mPresenter.initData();
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setOnClickListener() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void setPresenter(RecommendContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Activity getCurrentActivity() {
        return getActivity();
    }


    @Override
    public void updateList(List<RecommendOutput> outputList) {
        mAdapter.update(outputList);
    }

    @Override
    public void refreshComplete() {
        // 延迟结束下拉刷新
        mPtrfView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrfView.refreshComplete();
            }
        }, 10);

    }

    @Override
    public void showLoadingDialog(boolean shouldShow) {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            // Nulled after release, so an onActivityResult that arrives later forwards nothing.
            mPresenter = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showNoDataView(int code, String desc, int itemSize, int type) {
        // The arguments are not read; any call shows the empty view.
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissNoDataView() {
        mEmptyView.setVisibility(View.GONE);

    }


}
