/*
 * Shows the recommendation list as a RecyclerView inside a pull-down-only refresh layout, acting
 * as the view side of RecommendContract. A RecommendPresenter is created in onViewCreated and
 * asked for data in onActivityCreated, which runs after it. Pull-down and try-again also go
 * through the presenter, and results come back through updateList, refreshComplete and the no-data
 * callbacks. Rows can hold Jzvd video players, and playback is stopped through the static Jzvd API
 * when the playing row scrolls off, when the fragment pauses and when it stops being visible to
 * the user. onDestroy tears the presenter down and clears the reference.
 */
package com.syvero.interactive.view;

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

import cn.jzvd.Jzvd;

import com.syvero.interactive.adapter.RecommendPageAdapter;
import com.syvero.interactive.bean.RecommendOutput;
import com.syvero.interactive.contract.RecommendContract;
import com.syvero.interactive.presenter.RecommendPresenter;
import com.syvero.topline.R;
import com.syvero.topline.widget.CusPtrClassicFrameLayout;
import com.syvero.topline.widget.ToplinePtrClassicHeader;
import com.syvero.topline.widget.ptr.PtrDefaultHandler2;
import com.syvero.topline.widget.ptr.PtrFrameLayout;
import com.welreren.toon.common.utils.NetWorkUtils;

import java.util.List;

/**
 * 推荐模块
 */

public class RecommendFragment extends Fragment implements RecommendContract.View, View.OnClickListener {
    private RecommendContract.Presenter mPresenter;
    private CusPtrClassicFrameLayout mPtrfView;//下拉刷新上拉加载
    private RecyclerView mRecyclerView;
    private RecommendPageAdapter mAdapter;
    private LinearLayoutManager hpLayoutManager;
    private View mEmptyView;
    private TextView mTvTryAgain;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.recommend_fragmen_view,container,false);
        setListView(view);
        setOnClickListener();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * Builds the presenter with this fragment as its view; this replaces any presenter given
     * earlier through setPresenter.
     */
    private void initData() {
        mPresenter = new RecommendPresenter(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mPresenter exists here because onViewCreated, which creates it, runs before
        // onActivityCreated.
        mPresenter.initData();
    }

    private void setListView(View view) {
        mPtrfView = (CusPtrClassicFrameLayout) view.findViewById(R.id.topline_ptr);
        mEmptyView =  view.findViewById(R.id.empty_view);
        mTvTryAgain = (TextView) view.findViewById(R.id.tv_try_again);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.topline_rv);
        hpLayoutManager = new LinearLayoutManager(getContext());
        // 设置布局方向为垂直方向
        hpLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(hpLayoutManager);
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Playback stops only when the detached row's player holds the URL now playing in
                // the global current player. Rows without a player, or with other videos, leave it
                // running, and a fullscreen player keeps playing even after its row leaves the
                // list.
                Jzvd jzvd = (Jzvd) view.findViewById(R.id.jz_video);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        // Nested scrolling is turned off, so the list does not pass its scroll to nested-scrolling
        // parents.
        mRecyclerView.setNestedScrollingEnabled(false);

        InteractiveLottieHeader header = new InteractiveLottieHeader(getContext());
        header.setAnimationJson("anim/ejiazai.json")
                .setRepeatMode(1)
                .setRepeatCount(-1)
                .playAnimation();
        mPtrfView.setHeaderView(header);
        mPtrfView.setMode(PtrFrameLayout.Mode.REFRESH);//只支持下拉刷新
        mPtrfView.getHeader().setRotateAniTime(5000);
        mPtrfView.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh only hands the work to the presenter; the header stays open until
                // refreshComplete is called on this fragment.
                mPresenter.pullDownList();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {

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
                // Retries the full initial load rather than a pull-down refresh; with no network,
                // the empty view stays up.
                if (NetWorkUtils.isNetworkAvailable(getContext())) {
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
    public void updateList(List<RecommendOutput> infoList) {
        // The first result creates the adapter and attaches it. Later results reuse it, reattach
        // it only when the list holds a different adapter or none, and pass the new list to
        // update.
        if (mAdapter == null){
            mAdapter = new RecommendPageAdapter(this.getContext(), infoList);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }else{
            if (mRecyclerView.getAdapter() != mAdapter) {
                mRecyclerView.setAdapter(mAdapter);
            }
            mAdapter.update(infoList);
        }
    }

    @Override
    public void refreshComplete() {
        // Completion is posted with a 10 ms delay on the layout's message queue, so it runs later
        // on the UI thread rather than inside the caller's call.
        mPtrfView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrfView.refreshComplete();
            }
        },10);
    }

    @Override
    public void showNoDataView(int errorType, String emptyViewTip, int emptyDrawable, int tryAgainVisibility) {
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissNoDataView() {
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public Activity getCurrentActivity() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mPresenter is null after onDestroy, so results that arrive later are dropped here.
        if (mPresenter != null){
            mPresenter.onActivityResult(requestCode, resultCode, data);

        }
    }

    @Override
    public void setPresenter(RecommendContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops every Jzvd player, not only the ones in this list.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field after teardown keeps onActivityResult from reaching a destroyed
        // presenter.
        if (mPresenter != null){
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming invisible stops every video; becoming visible again does not restart one.
        if (!isVisibleToUser) {
            Jzvd.releaseAllVideos();
        }
    }
}
