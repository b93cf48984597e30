/*
 * Shows an app group's items in a two-column vertical staggered grid with 8dp spacing, using
 * Type1051Adapter and the 1049 layout resource. The views and the decoration are set up once in
 * inflateContentView. Each bind creates a new adapter, passes it the group id as a String, the
 * group title and the click callback, attaches it and then gives it the items.
 */
package com.syvero.customhomepage.affair.holder;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.Type1051Adapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.SpaceItemDecoration;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeType1051Holder extends BaseHeaderViewHolder {
    private RecyclerView recycleview;
    private Type1051Adapter cdAdapter;

    public HomeType1051Holder(View itemView, OnItemClickAPP onItemClickAPP, HomepageCusPtrClassicFrameLayout ptrFrameLayout) {
        super(itemView, onItemClickAPP, ptrFrameLayout);
    }

    @Override
    protected int getContentResId() {
        // This holder reuses the 1049 layout, so it depends on that layout providing an
        // R.id.mRecyclerView view.
        return R.layout.hp_adapter_item_view_type_1049;
    }

    @Override
    protected void inflateContentView() {
        recycleview = (RecyclerView) ViewHolder.get(itemView, R.id.mRecyclerView);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycleview.setLayoutManager(layoutManager);
        // The spacing here is 8dp, converted to pixels for the current density.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(ScreenUtil.dp2px(8));
        recycleview.addItemDecoration(spaceItemDecoration);
    }

    @Override
    protected void bindContentView() {
        // The adapter is rebuilt on each bind, so the group values set below always come from the
        // current mAppGroupsBean.
        cdAdapter = new Type1051Adapter(mContext);
        cdAdapter.setGroupId(String.valueOf(mAppGroupsBean.getAppGroupId()));
        cdAdapter.setGroupName(mAppGroupsBean.getTitle());
        cdAdapter.setOnItemClickApp(mApponclick);
        recycleview.setAdapter(cdAdapter);
        List<FirstPageInfo> appList = mAppGroupsBean.getAppInfoList();
        // A null or empty list leaves the new adapter without items. Otherwise the list is cast to
        // ArrayList.
        if (appList != null && appList.size() > 0) {
            cdAdapter.setList((ArrayList<FirstPageInfo>) appList);
        }
    }

    @Override
    protected int getViewType() {
        return 1;
    }
}
