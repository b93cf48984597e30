/*
 * Binds a horizontally scrolling section with an indicator, built from
 * HorizontalRecyclerViewWithIndicator and a Type1046Adapter holding the group's items. Each bind
 * makes a new adapter, attaches the click callback, fills it, hands it to the widget and then
 * initialises the widget. Initialisation uses two dp sizes converted to pixels and a false flag.
 */
package com.syvero.customhomepage.affair.holder;

import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.Type1046Adapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.customhomepage.widget.HorizontalRecyclerViewWithIndicator;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeType1046Holder extends BaseHeaderViewHolder {
    private HorizontalRecyclerViewWithIndicator recycleview;
    private Type1046Adapter cdAdapter;

    public HomeType1046Holder(View itemView, OnItemClickAPP onItemClickAPP, HomepageCusPtrClassicFrameLayout ptrFrameLayout) {
        super(itemView, onItemClickAPP, ptrFrameLayout);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1046;
    }

    @Override
    protected void inflateContentView() {
        recycleview = (HorizontalRecyclerViewWithIndicator) ViewHolder.get(itemView, R.id.mRecyclerView);
    }

    @Override
    protected void bindContentView() {
        cdAdapter = new Type1046Adapter(mContext);
        cdAdapter.setOnItemClickApp(mApponclick);
        // Items are set on the adapter before the widget receives it. A null or empty list leaves
        // the adapter without items, and a list that is not an ArrayList fails the cast.
        List<FirstPageInfo> appList = mAppGroupsBean.getAppInfoList();
        if (appList != null && appList.size() > 0) {
            cdAdapter.setList((ArrayList<FirstPageInfo>) appList);
        }
        recycleview.setDataAdapter(cdAdapter);
        // Initialisation follows setDataAdapter. The 300dp and 96dp values pass through dp2px, so
        // the pixel values scale with screen density.
        recycleview.initHorizontalRecyclerViewWithIndicator(ScreenUtil.dp2px(300), ScreenUtil.dp2px(96), false);
    }

    @Override
    protected int getViewType() {
        return 1;
    }
}
