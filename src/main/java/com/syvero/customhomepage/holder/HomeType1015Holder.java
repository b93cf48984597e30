/*
 * Shows a group's apps as a single-column list, using the shared grid layout with Type1015Adapter.
 * The adapter is created once at inflate time. Each bind then passes it the click listener and the
 * current app list.
 */
package com.syvero.customhomepage.holder;

import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.Type1015Adapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.customhomepage.widget.NoScrollGridView;

/**
 * 功能：应用列表(标题、副标题、图片)
 */
public class HomeType1015Holder extends BaseHeaderViewHolder {

    private NoScrollGridView gridview;
    private Type1015Adapter mAdapter;

    public HomeType1015Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout ptrFrame) {
        super(itemView, apponclick, ptrFrame);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_grid;
    }

    @Override
    protected void inflateContentView() {
        gridview = (NoScrollGridView) findViewById(R.id.gridview);
        // One column turns the grid into a vertical list of rows.
        gridview.setNumColumns(1);
        mAdapter = new Type1015Adapter(mContext);
        gridview.setAdapter(mAdapter);
    }

    @Override
    protected void bindContentView() {
        // Set again on each bind because the adapter outlives any single group.
        mAdapter.setOnItemClickApp(mApponclick);
        mAdapter.setList(mAppGroupsBean.getAppInfoList());
    }
}
