/*
 * Shows a group's apps in a horizontally scrolling RecyclerView backed by Type1017Adapter.
 * inflateContentView sets up the layout manager and adapter once. bindContentView then pushes the
 * click listener and the current app list into that same adapter each time the holder is bound.
 */
package com.syvero.customhomepage.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.Type1017Adapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

/**
 * 功能：应用列表头，横向滑动的应用图片
 */
public class HomeType1017Holder extends BaseHeaderViewHolder {

    private RecyclerView recycleview;
    private Type1017Adapter mAdapter;

    public HomeType1017Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout ptrFrame) {
        super(itemView, apponclick, ptrFrame);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1045;
    }

    @Override
    protected void inflateContentView() {
        // The lookup goes through the ViewHolder helper on itemView, inside the
        // hp_adapter_item_view_type_1045 layout.
        recycleview = (RecyclerView) ViewHolder.get(itemView, R.id.mRecyclerView);
        // Horizontal and not reversed, so items run left to right.
        recycleview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new Type1017Adapter(mContext);
        recycleview.setAdapter(mAdapter);
    }

    @Override
    protected void bindContentView() {
        mAdapter.setOnItemClickApp(mApponclick);
        mAdapter.setList(mAppGroupsBean.getAppInfoList());
    }
}
