/*
 * Left group list for the manage-apps page: each row shows a CustomManagerGroupBean name, and the
 * row at mSelect is marked selected. A click first moves the selection and redraws, then reports
 * the position through an AdapterView.OnItemClickListener.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.CustomManagerGroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理应用页左侧的分组导航，选中的分组高亮
 */
public class CustomManagerGroupAdapter extends RecyclerView.Adapter<CustomManagerGroupAdapter.GroupHolder> {

    private final Context mContext;
    private List<CustomManagerGroupBean> mData = new ArrayList<>();
    private AdapterView.OnItemClickListener mItemClickListener;
    /**
     * mSelect starts at 0, so the first group is highlighted before any click; it is not clamped,
     * so an out-of-range value highlights no row.
     */
    private int mSelect;

    public CustomManagerGroupAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<CustomManagerGroupBean> data) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder need no null
        // checks.
        mData = data == null ? new ArrayList<CustomManagerGroupBean>() : data;
        notifyDataSetChanged();
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setItemSelect(int position) {
        mSelect = position;
        notifyDataSetChanged();
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_custom_manager_group, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, final int position) {
        holder.name.setText(mData.get(position).getName());
        holder.name.setSelected(position == mSelect);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setItemSelect(position);
                if (mItemClickListener != null) {
                    // There is no AdapterView here, so null is passed as the parent and the
                    // position doubles as the id.
                    mItemClickListener.onItemClick(null, v, position, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        TextView name;

        GroupHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_group_name);
        }
    }
}
