/*
 * Shows the group's apps in a single horizontally scrolling row. The layout manager is set once in
 * inflateContentView. Each bind attaches a new adapter tied to the shared click listener and
 * passes it the list only when the list has entries.
 */
package com.syvero.customhomepage.affair.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.Type1042Adapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

import java.util.List;

public class HomeType1042Holder extends BaseHeaderViewHolder {
    private RecyclerView mRecyclerView;
    private Type1042Adapter recycleViewAdapter;


    public HomeType1042Holder(View itemView, OnItemClickAPP onAppItemClick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(itemView, onAppItemClick, mPtrFrame);
    }

    @Override
    protected int getContentResId() {
        // This holder reuses the layout of type 1017, which must contain a view with the id
        // mRecyclerView.
        return R.layout.hp_adapter_item_view_type_1017;
    }

    @Override
    protected void inflateContentView() {
        mRecyclerView = ViewHolder.get(itemView, R.id.mRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    protected void bindContentView() {
        // Because the adapter is rebuilt on each bind, a reused holder whose new group has no apps
        // shows an empty row rather than the old items.
        recycleViewAdapter = new Type1042Adapter(mContext);
        recycleViewAdapter.setOnItemClickApp(mApponclick);
        mRecyclerView.setAdapter(recycleViewAdapter);
        List<FirstPageInfo> featuresList = mAppGroupsBean.getAppInfoList();
        if (featuresList != null && featuresList.size() > 0) {
            recycleViewAdapter.setList(featuresList);
        }
    }

    @Override
    protected int getViewType() {
        return 1;
    }
}
