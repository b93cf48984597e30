/*
 * Shows a group's apps in a two-column, non-scrolling grid backed by Type1035Adapter and its own
 * layout. On every bind a new adapter is created, wired to the click listener and set on the grid.
 * Only a non-empty app list is passed to it, so with a null or empty list the grid holds an
 * adapter with no data.
 */
package com.syvero.customhomepage.affair.holder;

import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.affair.adapter.Type1035Adapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.customhomepage.widget.NoScrollGridView;

import java.util.List;

/***
 * 政务首页首页图标创建
 */

public class HomeType1035Holder extends BaseHeaderViewHolder {
    private NoScrollGridView mGridView;
    private Type1035Adapter mTypeBAdapter;
    public HomeType1035Holder(View itemView, OnItemClickAPP mApponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(itemView, mApponclick, mPtrFrame);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1035;
    }

    @Override
    protected void inflateContentView() {
        mGridView = (NoScrollGridView) findViewById(R.id.gridview);
        // Two columns are set in code, overriding the layout.
        mGridView.setNumColumns(2);
    }

    @Override
    protected void bindContentView() {
        // A fresh adapter per bind means nothing carries over from the previously bound group.
        mTypeBAdapter = new Type1035Adapter(mContext);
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
