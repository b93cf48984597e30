/*
 * Shows a group's apps in a horizontally scrolling grid of three rows that snaps to the start
 * edge. Padding, layout manager and adapter are set again on each bind. The snap helper is created
 * and attached only once and then kept across binds. The app list reaches the adapter only when it
 * is non-empty.
 */
package com.syvero.customhomepage.affair.holder;

import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.affair.adapter.Type1036Adapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.widget.BetterRecyclerView;
import com.syvero.customhomepage.widget.GravitySnapHelper;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

import java.util.List;

/***
 * app首页 应用推荐模块样式
 */
public class HomeType1036Holder extends BaseHeaderViewHolder {
    private BetterRecyclerView mRecyclerView;
    private Type1036Adapter mType1036Adapter;
    private GravitySnapHelper mGravitySnapHelper;

    public HomeType1036Holder(View itemView, OnItemClickAPP mApponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(itemView, mApponclick, mPtrFrame);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1036;
    }

    @Override
    protected void inflateContentView() {
        mRecyclerView = (BetterRecyclerView) ViewHolder.get(itemView, R.id.recyclerview);


    }

    @Override
    protected void bindContentView() {
        mType1036Adapter = new Type1036Adapter(mContext);
        mType1036Adapter.setOnItemClickApp(mApponclick);
        // Adds right padding from the hp_px_103 dimension and zero padding on the other sides.
        mRecyclerView.setPadding(0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen.hp_px_103), 0);
        // With HORIZONTAL orientation, the span count of 3 means three rows filled column by
        // column. For example, 7 apps take three columns holding 3, 3 and 1.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.HORIZONTAL, false));
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // measuring itself again when items change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mType1036Adapter);
        // The null check attaches the helper only on the first bind; later binds keep the one
        // already attached to this RecyclerView.
        if (mGravitySnapHelper == null) {
            GravitySnapHelper gravitySnapHelpe = new GravitySnapHelper(Gravity.START, false);
            gravitySnapHelpe.attachToRecyclerView(mRecyclerView);
            mGravitySnapHelper = gravitySnapHelpe;
        }


        final List<FirstPageInfo> applist = mAppGroupsBean.getAppInfoList();
        // Skips null or empty lists, leaving the newly created adapter without data.
        if (applist != null && applist.size() > 0) {
            mType1036Adapter.setList(applist);
        }
    }

    @Override
    protected int getViewType() {
        return 2;
    }


}
