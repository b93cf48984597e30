/*
 * Binds a hot-talk header module. It shows a divider, a title bar and a horizontal topic list when
 * the module has topics, and hides all three when it has none. Each bind builds a new horizontal
 * LinearLayoutManager and TopLineHotTalkAdapter from the bean's hot-talk list, and passes on the
 * click listener kept by ToplineBaseHolder.
 */
package com.syvero.topline.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.topline.R;
import com.syvero.topline.bean.HotTalkBean;
import com.syvero.topline.bean.ToplineHeaderBean;
import com.syvero.topline.listener.OnItemClickAPP;

import java.util.ArrayList;

public class TopLineHotTalkHolder extends ToplineBaseHolder {
    private View mLineView;
    private LinearLayout mTitleLayout;
    private RecyclerView mRecycleView;
    private ImageView titleIcon;

    public TopLineHotTalkHolder(View view, Context context,OnItemClickAPP onItemClickAPP) {
        super(view, context,onItemClickAPP);
        mLineView = view.findViewById(R.id.lineview);
        mTitleLayout = view.findViewById(R.id.title_layout);
        mRecycleView = view.findViewById(R.id.hot_talk_recycleview);
        titleIcon = view.findViewById(R.id.title_icon);
    }

    @Override
    public void bindHolder(ToplineHeaderBean bean, int position) {
        super.bindHolder(bean, position);
        // The cast needs the stored list to be an ArrayList, which is what Gson builds for the
        // List type in ToplineHeaderBean.jsonToBean.
        ArrayList<HotTalkBean> hotTalkBeanArrayList = (ArrayList<HotTalkBean>) bean.getHotTalkBeanList();
        if (hotTalkBeanArrayList == null || hotTalkBeanArrayList.size() == 0) {
            mLineView.setVisibility(View.GONE);
            mTitleLayout.setVisibility(View.GONE);
            mRecycleView.setVisibility(View.GONE);
            return;
        }
        // The divider is hidden only for the module at position 0, so later modules get a
        // separator line above them.
        if (position == 0) {
            mLineView.setVisibility(View.GONE);
        } else {
            mLineView.setVisibility(View.VISIBLE);
        }
        mTitleLayout.setVisibility(View.VISIBLE);
        mRecycleView.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleView.setLayoutManager(layoutManager);
        // Rebinding a recycled holder replaces the previous adapter, so no topic list from an
        // earlier module stays attached.
        TopLineHotTalkAdapter adapter = new TopLineHotTalkAdapter(mContext, hotTalkBeanArrayList);
        adapter.setOnItemClickApp(mApponClick);
        mRecycleView.setAdapter(adapter);
    }
}
