/*
 * Shows up to eight of the group's apps in a four-column grid, which is at most two rows. Each
 * bind attaches a fresh adapter wired to the shared click listener and hands it the list only when
 * the list is non-empty.
 */
package com.syvero.customhomepage.affair.holder;

import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.Type1001Adapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.customhomepage.widget.NoScrollGridView;

import java.util.List;

public class HomeType1040Holder extends BaseHeaderViewHolder {
    private NoScrollGridView ngvService;
    private Type1001Adapter cdAdapter;

    public HomeType1040Holder(View itemView, OnItemClickAPP onAppItemClick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(itemView, onAppItemClick, mPtrFrame);
    }


    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1040;
    }

    @Override
    protected void inflateContentView() {
        ngvService = ViewHolder.get(itemView, R.id.gridview);
        ngvService.setNumColumns(4);
    }


    @Override
    protected void bindContentView() {
        // Because the adapter is new on each bind, a reused holder whose group has no apps shows
        // no items from the previous group.
        cdAdapter = new Type1001Adapter(mContext);
        //先忽略换肤功能
        cdAdapter.setNeedChangedSkin(false);

        cdAdapter.setOnItemClickApp(mApponclick);
        ngvService.setAdapter(cdAdapter);
        List<FirstPageInfo> modulesList = mAppGroupsBean.getAppInfoList();

        //首页显示的内容不能超过8个
        List<FirstPageInfo> tempModulesList = modulesList;
        if (modulesList != null && modulesList.size() > 8) {
            // subList returns a view of the first eight entries rather than a copy; for example,
            // twelve apps show indices 0 to 7.
            tempModulesList = modulesList.subList(0, 8);
        }
        if (tempModulesList != null && tempModulesList.size() > 0) {
            cdAdapter.setList(tempModulesList);
        }
    }

    @Override
    protected int getViewType() {
        return 1;
    }

}
