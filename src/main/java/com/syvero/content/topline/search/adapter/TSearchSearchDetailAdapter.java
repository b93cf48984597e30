/*
 * Shows search results in a RecyclerView. It builds a post holder for every row and binds it only
 * when the row's data is a topline post.
 */
package com.syvero.content.topline.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syvero.content.topline.R;
import com.syvero.content.topline.search.adapter.base.TSearchBaseAdapter;
import com.syvero.content.topline.search.bean.TSearchBaseVo;
import com.syvero.content.topline.search.bean.TTopLinePostVo;
import com.syvero.content.topline.search.holder.TTopLinePostHolder;
import com.syvero.content.topline.search.utils.TSearchHelp;

import java.util.List;

/**
 * 搜索结果列表
 */
public class TSearchSearchDetailAdapter extends TSearchBaseAdapter<TSearchBaseVo> {
    private TSearchHelp tSearchHelp;

    public TSearchSearchDetailAdapter(Context context, TSearchHelp tSearchHelp, List<? extends TSearchBaseVo> dataList) {
        // The base class copies dataList, so later changes to the caller's list do not reach this
        // adapter.
        super(context, dataList);
        this.tSearchHelp = tSearchHelp;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted: every row inflates the same post layout. attachToRoot is
        // false, so RecyclerView attaches the view itself.
        return new TTopLinePostHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.top_line_search_item_post, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TSearchBaseVo vo = mDataList.get(position);
        // Any other TSearchBaseVo subtype is skipped, and that recycled holder keeps whatever it
        // last displayed.
        if (holder instanceof TTopLinePostHolder && vo instanceof TTopLinePostVo) {
            ((TTopLinePostHolder) holder).onBindViewHolder((TTopLinePostVo) vo, position);
        }
    }
}
