/*
 * Lays out a group's app list in a two-column vertical staggered grid. inflateContentView sets up
 * the layout manager and spacing once. Each bindContentView builds a new Type1067Adapter, attaches
 * the group's click handler and passes in the group's app list.
 */
package com.syvero.customhomepage.holder;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.Type1067Adapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.SpaceItemDecoration;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：常用组
 */
public class HomeType1067Holder extends BaseHeaderViewHolder {

    private RecyclerView recycleview;
    private Type1067Adapter cdAdapter;

    public HomeType1067Holder(View itemView, OnItemClickAPP onItemClickApp,
                              HomepageCusPtrClassicFrameLayout homepageCusPtrClassicFrameLayout) {
        super(itemView, onItemClickApp, homepageCusPtrClassicFrameLayout);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1067;
    }

    @Override
    protected void inflateContentView() {
        recycleview = (RecyclerView) ViewHolder.get(itemView, R.id.mRecyclerView);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycleview.setLayoutManager(staggeredGridLayoutManager);
        // The decoration is added once here rather than on every bind, so its spacing does not
        // pile up when the holder is rebound.
        recycleview.addItemDecoration(new SpaceItemDecoration(5));
    }

    @Override
    protected void bindContentView() {
        // A new adapter is created on every bind, so nothing from an earlier group carries over
        // into the new one.
        cdAdapter = new Type1067Adapter(mContext);
        cdAdapter.setOnItemClickApp(mApponclick);
        recycleview.setAdapter(cdAdapter);
        List<FirstPageInfo> firstPageInfoList = mAppGroupsBean.getAppInfoList();
        // A null or empty list leaves the fresh adapter without data.
        if (firstPageInfoList != null && firstPageInfoList.size() > 0) {
            // The cast needs the list from getAppInfoList() to really be an ArrayList; any other
            // List type throws ClassCastException here.
            cdAdapter.setList((ArrayList<FirstPageInfo>) firstPageInfoList);
        }
    }
}
