/*
 * Shows an app group as a fixed four-column grid. inflateContentView sets up a RecyclerView with a
 * four-span GridLayoutManager. bindContentView then attaches a fresh HomeType1101Adapter that
 * carries the shared click listener, and fills it with the group's app list.
 */
package com.syvero.customhomepage.affair.holder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.affair.adapter.HomeType1101Adapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/***
 * 首页模版4个一行
 */
public class HomeType1101Holder extends BaseHeaderViewHolder {

    private RecyclerView mGridView;
    private HomeType1101Adapter mTypeKunShanAdapter;

    public HomeType1101Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtFrameLayout) {
        super(itemView, apponclick, mPtFrameLayout);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1101;
    }

    @Override
    protected void inflateContentView() {
        mGridView = (RecyclerView) findViewById(R.id.gridview);
        // The span count of 4 puts four apps in each row, and the grid adds rows as needed.
        final GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        mGridView.setLayoutManager(manager);
    }

    @Override
    protected void bindContentView() {
        // A new adapter is made on every bind, so nothing from an earlier group carries over.
        mTypeKunShanAdapter = new HomeType1101Adapter(mContext);
        mTypeKunShanAdapter.setOnItemClickApp(mApponclick);
        mGridView.setAdapter(mTypeKunShanAdapter);

        List<FirstPageInfo> infoList = mAppGroupsBean.getAppInfoList();
        // A null or empty list leaves the new adapter with no list set. The raw cast needs the
        // list to be an ArrayList at runtime.
        if (infoList != null && infoList.size() > 0) {
            mTypeKunShanAdapter.setList((ArrayList) infoList);
        }

    }

    @Override
    protected int getViewType() {
        return 2;
    }
}
