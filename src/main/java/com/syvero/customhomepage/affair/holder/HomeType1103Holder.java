/*
 * Shows an app group in a two-column vertical staggered grid, so items of different heights pack
 * into columns. inflateContentView builds the RecyclerView with its layout manager and spacing
 * decoration. bindContentView then attaches a new Type1103Adapter that carries the shared click
 * listener, and fills it with the group's apps.
 */
package com.syvero.customhomepage.affair.holder;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.affair.adapter.Type1103Adapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.SpaceItemDecoration;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/***
 * 首页模版，两列交错网格
 */
public class HomeType1103Holder extends BaseHeaderViewHolder {

    private RecyclerView recycleview;
    private Type1103Adapter cdAdapter;


    public HomeType1103Holder(View v, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtFrameLayout) {
        super(v, apponclick, mPtFrameLayout);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1103;
    }

    @Override
    protected void inflateContentView() {
        // The RecyclerView is looked up through the ViewHolder helper on itemView, rather than
        // through findViewById as the other holders do.
        recycleview = (RecyclerView) ViewHolder.get(itemView, R.id.mRecyclerView);
        final StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycleview.setLayoutManager(manager);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(5);
        // addItemDecoration adds to any decorations already present, so running this method again
        // on the same view would stack the spacing.
        recycleview.addItemDecoration(itemDecoration);
    }

    @Override
    protected void bindContentView() {
        cdAdapter = new Type1103Adapter(mContext);
        cdAdapter.setOnItemClickApp(mApponclick);
        recycleview.setAdapter(cdAdapter);

        List<FirstPageInfo> infoList = mAppGroupsBean.getAppInfoList();
        // A null or empty list leaves the adapter without data. The raw cast expects an ArrayList.
        if (infoList != null && infoList.size() > 0) {
            cdAdapter.setList((ArrayList) infoList);
        }

    }

    @Override
    protected int getViewType() {
        return 2;
    }
}
