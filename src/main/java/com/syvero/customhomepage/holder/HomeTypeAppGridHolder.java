/*
 * Base for many home types: the header from BaseHeaderViewHolder, then a four-column
 * NoScrollGridView backed by Type1111Adapter. inflateContentView creates the adapter and fixes its
 * status once. Each bind passes the click listener together with the group's org flag and org app
 * category, then the group's app list.
 */
package com.syvero.customhomepage.holder;

import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.Type1111Adapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.customhomepage.widget.NoScrollGridView;

/**
 * 分组标题与四列应用宫格(最多8个)
 */
public class HomeTypeAppGridHolder extends BaseHeaderViewHolder {

    protected NoScrollGridView gridview;
    protected Type1111Adapter mAdapter;

    public HomeTypeAppGridHolder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout ptrFrame) {
        super(itemView, apponclick, ptrFrame);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_grid;
    }

    @Override
    protected void inflateContentView() {
        gridview = (NoScrollGridView) findViewById(R.id.gridview);
        gridview.setNumColumns(4);
        mAdapter = new Type1111Adapter(mContext);
        // getGridStatus is a hook called during inflation; HomeType1111Holder overrides it to
        // return NORMAL_STATUS.
        mAdapter.setStatus(getGridStatus());
        gridview.setAdapter(mAdapter);
    }

    @Override
    protected void bindContentView() {
        mAdapter.setOnItemClickApp(mApponclick, mAppGroupsBean.getIsOrg(), mAppGroupsBean.getOrgAppCategory());
        mAdapter.setList(mAppGroupsBean.getAppInfoList());
    }

    /**
     * Default grid status used by subclasses that do not override it.
     */
    protected int getGridStatus() {
        return Type1111Adapter.ORG_STATUS;
    }
}
