/*
 * Lists every item of an app group in a vertical RecyclerView through Type1045Adapter. The layout
 * manager is attached once, when the views are looked up. Each bind then builds a new adapter,
 * gives it the item click callback, attaches it and hands it the group's list.
 */
package com.syvero.customhomepage.affair.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.Type1045Adapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeType1045Holder extends BaseHeaderViewHolder {

     private RecyclerView recycleview;
	private Type1045Adapter cdAdapter;
    public HomeType1045Holder(View itemView, OnItemClickAPP onItemClickAPP, HomepageCusPtrClassicFrameLayout ptrFrameLayout) {
        super(itemView, onItemClickAPP,ptrFrameLayout);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1045;
    }

    @Override
    protected void inflateContentView() {
        recycleview = (RecyclerView) ViewHolder.get(itemView, R.id.mRecyclerView);
        // The manager is attached here rather than in bindContentView, so rebinding does not
        // replace it.
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleview.setLayoutManager(layoutManager);
    }

    @Override
    protected void bindContentView() {
        // A fresh adapter per bind means no items from an earlier group carry over.
        cdAdapter=new Type1045Adapter(mContext);
        cdAdapter.setOnItemClickApp(mApponclick);
        recycleview.setAdapter(cdAdapter);
        List<FirstPageInfo> appList = mAppGroupsBean.getAppInfoList();
        // A null or empty list skips setList, which leaves the new adapter attached with no items
        // from this group. Otherwise the cast requires the list to be an ArrayList at runtime.
        if(appList!=null&&appList.size()>0){
            cdAdapter.setList((ArrayList<FirstPageInfo>) appList);
        }
    }

    @Override
    protected int getViewType() {
        return 1;
    }
}
