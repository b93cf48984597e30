/*
 * Binds a horizontally scrolling indicator section for an app group using Type1047Adapter. Each
 * bind creates the adapter, attaches the click callback, fills it with the group's items, hands it
 * to HorizontalRecyclerViewWithIndicator and then initialises that widget.
 */
package com.syvero.customhomepage.affair.holder;

import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.Type1047Adapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.customhomepage.widget.HorizontalRecyclerViewWithIndicator;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeType1047Holder extends BaseHeaderViewHolder {
	private HorizontalRecyclerViewWithIndicator recycleview;
	private Type1047Adapter cdAdapter;
	public HomeType1047Holder(View itemView, OnItemClickAPP onItemClickAPP, HomepageCusPtrClassicFrameLayout ptrFrameLayout) {
		super(itemView, onItemClickAPP,ptrFrameLayout);
	}

	@Override
	protected int getContentResId() {
		return R.layout.hp_adapter_item_view_type_1047;
	}

	@Override
	protected void inflateContentView() {
		recycleview = (HorizontalRecyclerViewWithIndicator) ViewHolder.get(itemView, R.id.mRecyclerView);
	}

	@Override
	protected void bindContentView() {
		cdAdapter=new Type1047Adapter(mContext);
		cdAdapter.setOnItemClickApp(mApponclick);
		// Null or empty lists skip setList. Otherwise the list must be an ArrayList for the cast
		// to succeed.
		List<FirstPageInfo> appList = mAppGroupsBean.getAppInfoList();
		if(appList!=null&&appList.size()>0){
			cdAdapter.setList((ArrayList<FirstPageInfo>) appList);
		}
		recycleview.setDataAdapter(cdAdapter);
		// Only the values differ from the 1046 section: 140dp and 110dp converted by dp2px, and
		// the flag set to true.
		recycleview.initHorizontalRecyclerViewWithIndicator(ScreenUtil.dp2px(140), ScreenUtil.dp2px(110), true);
	}

	@Override
	protected int getViewType() {
		return 1;
	}
}
