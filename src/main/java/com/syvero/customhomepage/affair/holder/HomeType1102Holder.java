/*
 * Shows an app group as swipeable pages of eight in a PageGridView, with a page indicator.
 * inflateContentView finds both views, and bindContentView depends on them. It shows the indicator
 * only when there are more than eight apps and pads the list to whole pages with blank
 * FirstPageInfo entries. It then hands the list to a new adapter and links the indicator to the
 * grid.
 */
package com.syvero.customhomepage.affair.holder;

import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.affair.adapter.HomeType1102Adapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.customhomepage.widget.MyPageIndicator;
import com.syvero.customhomepage.widget.PageGridView;

import java.util.ArrayList;
import java.util.List;

/***
 * 首页模版，每页8个，可翻页
 */
public class HomeType1102Holder extends BaseHeaderViewHolder {

    private com.syvero.customhomepage.widget.PageGridView mGridView;
    private HomeType1102Adapter mTypeKunShanAdapter;
    private MyPageIndicator mIndicator;

    public HomeType1102Holder(View v, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtFrameLayout) {
        super(v, apponclick, mPtFrameLayout);
    }


    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1102;
    }

    @Override
    protected void inflateContentView() {
        mGridView = (PageGridView) findViewById(R.id.page_gridview);
        mIndicator= (MyPageIndicator) findViewById(R.id.indicator);
    }

    @Override
    protected void bindContentView() {
        mTypeKunShanAdapter = new HomeType1102Adapter(mContext);
        List<FirstPageInfo> infoList = mAppGroupsBean.getAppInfoList();
        if (infoList != null && infoList.size() > 0) {
            // The indicator is judged on the count before padding: 8 apps make one page and hide
            // it, while 9 apps show it.
            if (infoList.size()>8){
                mIndicator.setVisibility(View.VISIBLE);
            }else {
                mIndicator.setVisibility(View.GONE);
            }
            //不足8个，填充空白application
            if (infoList.size() % 8 != 0){
                // Padding example: 10 apps give k = 2, so 6 blank entries are appended and the
                // list reaches 16, which is two full pages. The blanks go into the same list
                // object that is then given to the adapter.
                int k=infoList.size() % 8;
                for(int i=0;i<8-k;i++){
                    infoList.add(new FirstPageInfo());
                }
            }
            mTypeKunShanAdapter.setList((ArrayList) infoList);
        }

        mTypeKunShanAdapter.setOnItemClickApp(mApponclick);
        mGridView.setHasFixedSize(true);
        mTypeKunShanAdapter.setHasStableIds(true);
        mGridView.setAdapter(mTypeKunShanAdapter);
        // For a null or empty list, the indicator's visibility is left as it was and the adapter
        // gets no list.
        mGridView.setPageIndicator(mIndicator);
    }

    @Override
    protected int getViewType() {
        return 2;
    }
}
