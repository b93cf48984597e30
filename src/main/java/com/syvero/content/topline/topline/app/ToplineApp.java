/*
 * Shows a header block in a list as a four-column grid of app shortcuts. setData only stores the
 * list. The grid is built in onBindViewHolder, which attaches a layout manager, a spacing
 * decoration and an adapter, then hands the stored list to the adapter.
 */
package com.syvero.content.topline.topline.app;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.syvero.content.topline.R;
import com.syvero.content.topline.list.base.component.AListHeadComponent;
import com.syvero.content.topline.topline.bean.ToplineAppItemBean;
import com.welreren.content.business.dependencies.util.SpecialStartActivitiesUtil;
import com.welreren.content.business.util.ScreenUtils;

import java.util.List;

public class ToplineApp extends AListHeadComponent<List<ToplineAppItemBean>> {
    private static final int COLUMN_SIZE = 4;
    /**
     * Eight density-independent pixels, converted to screen pixels once when the class loads.
     */
    private static final int VERTICAL_SPACING = ScreenUtils.dp2px(8.0F);
    private List<ToplineAppItemBean> mAppData;
    /**
     * Set after the first bind so the decoration is added only once; each addItemDecoration call
     * stacks another set of offsets on the RecyclerView.
     */
    private boolean isItemDecorationAdd = false;
    private Context mContext;

    public ToplineApp(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void setData(List<ToplineAppItemBean> appItemData) {
        this.mAppData = appItemData;
    }


    @Override
    public int getResId() {
        return R.layout.topline_app;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerView recyclerView = (RecyclerView) holder.itemView.findViewById(R.id.topline_app_recyclerview);

        // The adapter instance comes from SpecialStartActivitiesUtil, keyed by the
        // ToplineAppAdapter class, rather than from a direct constructor call.
        ToplineAppAdapter adapter = (ToplineAppAdapter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionView(ToplineAppAdapter.class, mContext);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, COLUMN_SIZE);
        ToplineAppItemDecoration toplineAppItemDecoration = new ToplineAppItemDecoration(COLUMN_SIZE, VERTICAL_SPACING, false);
        recyclerView.setLayoutManager(layoutManager);
        if (!isItemDecorationAdd) {
            recyclerView.addItemDecoration(toplineAppItemDecoration);
        }
        isItemDecorationAdd = true;
        // The adapter is attached before the data check, so with null or empty data setApps is
        // skipped and the grid shows whatever the adapter already holds.
        recyclerView.setAdapter(adapter);
        if (mAppData == null || mAppData.size() == 0) {
            return;
        }
        adapter.setApps(mAppData);
    }
}
