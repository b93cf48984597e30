/*
 * Shows the group's apps as a two-column vertical staggered grid with 8 dp spacing. The layout
 * manager and the spacing decoration are set up once in inflateContentView. Each bind attaches a
 * new adapter wired to the shared click listener and passes it the list only when the list is
 * non-empty.
 */
package com.syvero.customhomepage.affair.holder;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.Type1043Adapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.SpaceItemDecoration;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeType1043Holder extends BaseHeaderViewHolder {
    private RecyclerView recycleview;
    private Type1043Adapter cdAdapter;

    public HomeType1043Holder(View itemView, OnItemClickAPP onAppItemClick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(itemView, onAppItemClick, mPtrFrame);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1043;
    }

    @Override
    protected void inflateContentView() {
        recycleview = ViewHolder.get(itemView, R.id.mRecyclerView);
        //设置瀑布流布局管理
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycleview.setLayoutManager(manager);
        //设置间距
                recycleview.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dp2px(8)));
    }

    @Override
    protected void bindContentView() {
        cdAdapter = new Type1043Adapter(mContext);
        cdAdapter.setOnItemClickApp(mApponclick);
        recycleview.setAdapter(cdAdapter);

        List<FirstPageInfo> featuresList = mAppGroupsBean.getAppInfoList();
        if (featuresList != null && featuresList.size() > 0) {
            // getAppInfoList must return an ArrayList here, because this cast throws
            // ClassCastException for any other List type.
            cdAdapter.setList((ArrayList<FirstPageInfo>) featuresList);
        }
    }

    @Override
    protected int getViewType() {
        return 1;
    }
}
