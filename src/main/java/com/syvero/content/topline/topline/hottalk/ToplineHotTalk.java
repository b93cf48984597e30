/*
 * Shows hot-talk items as a horizontal strip inside a list header: setData stores the list, and
 * each bind reads whatever list was stored last to build the strip.
 */
package com.syvero.content.topline.topline.hottalk;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.content.topline.R;
import com.syvero.content.topline.list.base.component.AListHeadComponent;
import com.syvero.content.topline.topline.bean.ToplineHotTalkItemBean;

import java.util.List;

/**
 * 热聊话题
 */

public class ToplineHotTalk extends AListHeadComponent<List<ToplineHotTalkItemBean>> {

    private List<ToplineHotTalkItemBean> mHotTalks;

    public ToplineHotTalk(Context context) {
        super(context);
    }

    @Override
    public void setData(List<ToplineHotTalkItemBean> hotTalks) {
        mHotTalks = hotTalks;
    }

    @Override
    public int getResId() {
        return R.layout.topline_main_hot_talk_layout;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View titleLayout = holder.itemView.findViewById(R.id.topline_main_title_layout);
        // Null and empty lists are treated alike: the title is hidden and the bind returns before
        // the inner RecyclerView gets a layout manager or adapter.
        if (mHotTalks == null || mHotTalks.size() == 0) {
            titleLayout.setVisibility(View.GONE);
            return;
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }
        RecyclerView mHotTalkRecyclerview = (RecyclerView) holder.itemView.findViewById(R.id.topline_main_hot_talk_recycleview);
        // A new horizontal layout manager and adapter are made on every bind, so the strip shows
        // the list stored at that moment.
        LinearLayoutManager layoutmanager = new LinearLayoutManager(mContext);
        layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHotTalkRecyclerview.setLayoutManager(layoutmanager);
        TopLineHotTalkAdapter hotTalkadapter = new TopLineHotTalkAdapter(mContext, mHotTalks);
        mHotTalkRecyclerview.setAdapter(hotTalkadapter);
    }
}
