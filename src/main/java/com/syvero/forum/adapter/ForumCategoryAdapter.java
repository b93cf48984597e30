/*
 * Shows subscription categories and marks the one whose key equals the selected category, the key
 * being the category id, "@" and the name. A row click makes that row's key the selection,
 * notifies the click listener and redraws every row so the mark moves from the old row to the new
 * one. getSelectedCategory hands the current key back to the caller.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.group.TNPSubscribeCategory;
import com.syvero.forum.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ForumCategoryAdapter extends RecyclerView.Adapter<ForumCategoryAdapter.CategoryHolder> {
    private Context mContext;
    private List<TNPSubscribeCategory> mDataList;
    private OnItemClickListener mItemClickListener;
    private String mSelectedCategory;

    public ForumCategoryAdapter(Context context, String selectedCategory) {
        mContext = context;
        mSelectedCategory = selectedCategory;
        mDataList = new ArrayList<>();
    }

    public void setDataList(List<TNPSubscribeCategory> dataList) {
        // A null or empty list is ignored, so the rows shown before stay on screen.
        if(dataList != null && dataList.size() > 0) {
            mDataList = dataList;
            notifyDataSetChanged();
        }
    }

    public String getSelectedCategory() {
        return mSelectedCategory;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_forum_category, parent, false);
        return new CategoryHolder(v);
    }

    @Override
    public void onBindViewHolder (CategoryHolder holder, final int position) {
        TNPSubscribeCategory item = mDataList.get(position);
        holder.name.setText(item.getCategoryName());
        // For id 7 and name "News" the key is "7@News"; a row is marked only when both parts match
        // the stored selection.
        final String mCategory = item.getCategoryId() + "@" + item.getCategoryName();
        if(mCategory.equals(mSelectedCategory)) {
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectedCategory = mCategory;
                // The listener must be set before any row is clicked; the full
                // notifyDataSetChanged is needed because the previously marked row may be anywhere
                // in the list.
                mItemClickListener.onItemClick(view, position);
                notifyDataSetChanged();
            }
        });

    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class CategoryHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView icon;
        /**
         * Holds the same view as the inherited itemView field.
         */
        private View itemView;

        public CategoryHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_category_name);
            icon = (ImageView) itemView.findViewById(R.id.iv_select_mark);
            this.itemView = itemView;
        }
    }
}
