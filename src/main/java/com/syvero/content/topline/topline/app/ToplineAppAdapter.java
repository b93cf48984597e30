/*
 * Feeds app shortcut items to a RecyclerView, one inflated adapter_topline_app row per item, each
 * bound through ToplineAppHolder. Its list starts empty and is replaced wholesale by setApps,
 * which redraws every row.
 */
package com.syvero.content.topline.topline.app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.content.topline.R;
import com.syvero.content.topline.topline.bean.ToplineAppItemBean;

import java.util.ArrayList;
import java.util.List;

public class ToplineAppAdapter extends RecyclerView.Adapter {
    private List<ToplineAppItemBean> mAppItemList;
    private Context mContext;

    public ToplineAppAdapter(Context context) {
        mAppItemList = new ArrayList<>();
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the stored context and left unattached, so the RecyclerView
        // attaches them itself.
        View SubscriptionItemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_topline_app, parent, false);
        return new ToplineAppHolder(SubscriptionItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder only creates ToplineAppHolder, so this check passes for every row it
        // made.
        if (viewHolder instanceof ToplineAppHolder) {
            ToplineAppItemBean app = mAppItemList.get(position);
            ((ToplineAppHolder) viewHolder).onBindViewHolder(app);
        }
    }

    @Override
    public int getItemCount() {
        // The null check covers setApps(null), which leaves zero rows.
        return mAppItemList == null ? 0 : mAppItemList.size();
    }

    public void setApps(List<ToplineAppItemBean> appItems) {
        // The caller's list is kept by reference, not copied, so later changes to it show only
        // after another notify.
        this.mAppItemList = appItems;
        notifyDataSetChanged();
    }
}
