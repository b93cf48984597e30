/*
 * Lays out a group's app list as a vertical ranking list. inflateContentView sets a vertical
 * linear layout manager once. bindContentView builds a new Type1071Adapter for each bind, attaches
 * the click handler and passes in the group's app list. The holder reports view type 2 to its base
 * class.
 */
package com.syvero.customhomepage.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.Type1071Adapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title:HomeType1071Holder</p>
 * <p>Description: 排行榜</p>
 */
public class HomeType1071Holder extends BaseHeaderViewHolder {

    private RecyclerView recycleview;
    private Type1071Adapter cdAdapter;

    public HomeType1071Holder(View itemView, OnItemClickAPP onItemClickApp,
                              HomepageCusPtrClassicFrameLayout homepageCusPtrClassicFrameLayout) {
        super(itemView, onItemClickApp, homepageCusPtrClassicFrameLayout);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1071;
    }

    @Override
    protected void inflateContentView() {
        recycleview = (RecyclerView) ViewHolder.get(itemView, R.id.mRecyclerView);
        // Vertical and not reversed, so items appear in list order from top to bottom.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void bindContentView() {
        // A new adapter is created on every bind, so an earlier group's items never show under a
        // new group.
        cdAdapter = new Type1071Adapter(mContext);
        cdAdapter.setOnItemClickApp(mApponclick);
        recycleview.setAdapter(cdAdapter);
        List<FirstPageInfo> firstPageInfoList = mAppGroupsBean.getAppInfoList();
        // A null or empty list leaves the new adapter without data.
        if (firstPageInfoList != null && firstPageInfoList.size() > 0) {
            // The cast needs getAppInfoList() to return an ArrayList; any other List type throws
            // ClassCastException.
            cdAdapter.setList((ArrayList<FirstPageInfo>) firstPageInfoList);
        }
    }

    @Override
    protected int getViewType() {
        // Overrides the base class's view type with the fixed value 2.
        return 2;
    }
}
