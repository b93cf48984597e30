/*
 * RecyclerView adapter over a list of setting items that inflates one row per item and shows its
 * name. setData replaces the list and refreshes everything, and a null list counts as empty. A
 * click goes to an AdapterView.OnItemClickListener with a null parent and the holder's current
 * position as both position and id.
 */
package com.welreren.tuser.setting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welreren.tuser.R;
import com.welreren.tuser.common.tnp.TNPUserCommonSettingItem;

import java.util.List;

/**
 * 设置列表：每项显示名称，点击交给 OnItemClickListener(position)
 */
public class CommonSettingItemAdapter extends RecyclerView.Adapter<CommonSettingItemAdapter.ItemHolder> {
    private final Context mContext;
    private List<TNPUserCommonSettingItem> mList;
    private AdapterView.OnItemClickListener mListener;

    public CommonSettingItemAdapter(Context context, List<TNPUserCommonSettingItem> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
    }

    public void setData(List<TNPUserCommonSettingItem> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public TNPUserCommonSettingItem getItem(int position) {
        // Returns null for a null list or an out-of-range position; e.g. position 3 in a list of
        // 3.
        return mList != null && position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_common_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        // Indexes the list directly, relying on RecyclerView binding only positions below
        // getItemCount.
        holder.name.setText(mList.get(position).getName());
        // A new listener is set on each bind, replacing the one left on a recycled row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read at click time rather than captured at bind, so it
                    // reflects moves made after binding.
                    int pos = holder.getAdapterPosition();
                    mListener.onItemClick(null, v, pos, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ItemHolder(View itemView) {
            super(itemView);
            // The name view is looked up once per holder and reused on every bind.
            name = (TextView) itemView.findViewById(R.id.tv_setting_name);
        }
    }
}
