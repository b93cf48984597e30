/*
 * Binds a recommendation card that lays out the bean's items in a nested four-column grid.
 */
package com.syvero.interactive.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.interactive.adapter.RecommendViewAppealItemAdapter;
import com.syvero.interactive.bean.RecommendOutput;
import com.syvero.topline.R;

public class RecommendAppealHolder extends RecommendBaseHolder {
    private RecyclerView mAppealRecyclerView;
    private Context context;
    public RecommendAppealHolder(View view, Context context) {
        super(view, context);
        this.context=context;
        mAppealRecyclerView = (RecyclerView) view.findViewById(R.id.appeal_recyclerview);
    }
    @Override
    public void bindHolder(RecommendOutput recommendOutputBean, int position) {
        super.bindHolder(recommendOutputBean, position);
        // A new adapter and GridLayoutManager are built on every bind, so a recycled holder drops
        // the previous card's items instead of keeping them. The item list is passed on with no
        // null or size check here.
        RecommendViewAppealItemAdapter adapter =
                new RecommendViewAppealItemAdapter(context, recommendOutputBean.getInteractList());
        mAppealRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        mAppealRecyclerView.setAdapter(adapter);

    }
}
