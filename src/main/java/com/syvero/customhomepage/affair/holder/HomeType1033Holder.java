/*
 * Lays out a group's apps in a two-column grid that does not scroll by itself. Each bind builds a
 * new Type1033Adapter, gives it the click listener and attaches it to the grid. The app list is
 * handed over only when it holds at least one entry, so a null or empty list leaves the fresh
 * adapter without data.
 */
package com.syvero.customhomepage.affair.holder;

import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.affair.adapter.Type1033Adapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.customhomepage.widget.NoScrollGridView;

import java.util.List;

/***
 * 政务首页首页图标创建
 */

public class HomeType1033Holder extends BaseHeaderViewHolder {
    private NoScrollGridView mGridView;
    private Type1033Adapter mTypeBAdapter;
    public HomeType1033Holder(View itemView, OnItemClickAPP mApponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(itemView, mApponclick, mPtrFrame);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1033;
    }

    @Override
    protected void inflateContentView() {
        mGridView = (NoScrollGridView) findViewById(R.id.gridview);
        // Fixes the grid at two columns regardless of the layout's own setting.
        mGridView.setNumColumns(2);
    }

    @Override
    protected void bindContentView() {
        // Replacing the adapter on every bind drops whatever the grid showed for a previous group.
        mTypeBAdapter = new Type1033Adapter(mContext);
        mTypeBAdapter.setOnItemClickApp(mApponclick);
        mGridView.setAdapter(mTypeBAdapter);

        final List<FirstPageInfo> applist = mAppGroupsBean.getAppInfoList();
        if (applist != null && applist.size() > 0) {
            mTypeBAdapter.setList(applist);
        }
    }

    @Override
    protected int getViewType() {
        return 2;
    }


}
