/*
 * Binds discovery categories to a recycler list, one row per category. Each row shows the category
 * name, and its bottom view is visible only when that item has focus.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.ForumDiscoveryClassifyBean;
import com.welreren.toon.view.alphabetical.BaseRecyclerAdapter;
import com.welreren.toon.view.alphabetical.BaseViewHolder;

import java.util.List;

public class ForumDiscoveryClassifyAdapter extends BaseRecyclerAdapter<ForumDiscoveryClassifyBean> {
    public ForumDiscoveryClassifyAdapter(Context context, List<ForumDiscoveryClassifyBean> list) {
        super(context, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.adapter_forum_discovery_classify;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView textTypeTV = (TextView) holder.get(R.id.textType);
        TextView bottomViewTV = (TextView) holder.get(R.id.bottomView);
        ForumDiscoveryClassifyBean itemBean = getItem(position);
        // Items that are null or have an empty name return before anything is bound, so a recycled
        // holder keeps its previous text.
        if (itemBean == null || TextUtils.isEmpty(itemBean.getName()))
            return;
        // The bottom view may be absent from the layout. When it exists, it is shown for the
        // focused item and hidden for the others.
        if (bottomViewTV != null)
            if (itemBean.isFocus()) {
                bottomViewTV.setVisibility(View.VISIBLE);
            } else {
                bottomViewTV.setVisibility(View.GONE);
            }
        textTypeTV.setText(itemBean.getName());
    }
}
