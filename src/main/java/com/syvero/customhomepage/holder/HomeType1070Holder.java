/*
 * Shows a group's apps as a horizontal, scrolling row of thumbnails. inflateContentView sets up
 * the list and a spacing decoration whose gap is worked out from the screen width. bindContentView
 * stores the app list in appInfoList, which the inner decoration reads to find the last item, then
 * gives a new Type1070Adapter that list and the click handler.
 */
package com.syvero.customhomepage.holder;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.Type1070Adapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.List;

/**
 * <p>Title:HomeType1070Holder</p>
 * <p>Description: 缩略图</p>
 */
public class HomeType1070Holder extends BaseHeaderViewHolder {

    private RecyclerView mRecyclerView;
    private Type1070Adapter mRecycleViewAdapter;
    /**
     * Shared with SpaceItemDecoration1, which needs it set by bindContentView before any item
     * offsets are measured.
     */
    private List<FirstPageInfo> appInfoList;

    public HomeType1070Holder(View itemView, OnItemClickAPP onItemClickApp,
                              HomepageCusPtrClassicFrameLayout homepageCusPtrClassicFrameLayout) {
        super(itemView, onItemClickApp, homepageCusPtrClassicFrameLayout);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1070;
    }

    @Override
    protected void inflateContentView() {

        mRecyclerView = (RecyclerView) ViewHolder.get(itemView, R.id.mRecyclerView);
        // This three-row horizontal grid is replaced by the LinearLayoutManager set further down,
        // so the horizontal linear layout is the one the list ends up using.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 3,
                GridLayoutManager.HORIZONTAL,
                false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        int itemWidth = ScreenUtil.dp2px(107);
        int part = ScreenUtil.dp2px(16);
        int widthPixels = ScreenUtil.widthPixels;
        // The gap is the width left over after three 107dp items and 16dp, split over two gaps. At
        // density 3 on a 1080px screen: 1080 − 3×321 − 48 = 69, so space = 34. A narrow screen can
        // make this negative.
        int leav = widthPixels - 3 * itemWidth - part;
        int space = leav / 2;
        SpaceItemDecoration1 spaceItemDecoration = new SpaceItemDecoration1(space);
        mRecyclerView.addItemDecoration(spaceItemDecoration);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void bindContentView() {
        mRecycleViewAdapter = new Type1070Adapter(mContext);
        mRecycleViewAdapter.setOnItemClickApp(mApponclick);
        mRecyclerView.setAdapter(mRecycleViewAdapter);
        appInfoList = mAppGroupsBean.getAppInfoList();
        if (appInfoList != null && appInfoList.size() > 0) {
            mRecycleViewAdapter.setList(appInfoList);
        }
    }

    /**
     * An inner, non-static class so it can read the holder's appInfoList.
     */
    public class SpaceItemDecoration1 extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration1(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            // The last item gets no offset and every other item gets space on its right only, so
            // gaps appear only between items. This reads appInfoList, which must not be null here.
            if (parent.getChildLayoutPosition(view) == appInfoList.size() - 1) {
                outRect.right = 0;
                outRect.left = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            } else {
                outRect.right = space;
                outRect.left = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }

        }
    }
}
