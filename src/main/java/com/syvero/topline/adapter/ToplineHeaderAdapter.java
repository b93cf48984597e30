/*
 * Shows the header modules in a RecyclerView and picks each row's layout from the bean's
 * moduleType: app modules get an app grid holder and recommend-topic modules get a hot-talk
 * holder. getItemViewType maps the type string to a ToplineBaseHolder constant. onCreateViewHolder
 * builds the matching holder with the shared click listener, and onBindViewHolder passes the bean
 * and its position to bindHolder.
 */
package com.syvero.topline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.topline.R;
import com.syvero.topline.bean.ToplineHeaderBean;
import com.syvero.topline.holder.TopLineHotTalkHolder;
import com.syvero.topline.holder.ToplineBaseHolder;
import com.syvero.topline.holder.ToplineHeaderAppServerHolder;
import com.syvero.topline.listener.OnItemClickAPP;

import java.util.ArrayList;
import java.util.List;

public class ToplineHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected List<ToplineHeaderBean> mList;
    protected OnItemClickAPP apponclick;

    public ToplineHeaderAdapter(Context context, OnItemClickAPP itemClickAPP) {
        mContext = context;
        mList = new ArrayList<>();
        this.apponclick = itemClickAPP;
    }

    /**
     * A null list becomes an empty one, so getItemCount and getItemViewType never read from null,
     * and the whole view is then refreshed.
     */
    public void setList(List<ToplineHeaderBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case ToplineBaseHolder.APP_SERVER_TYPE:
                return new ToplineHeaderAppServerHolder(
                        getHolderView(R.layout.topline_adapter_app_view, viewGroup), mContext, apponclick);
            case ToplineBaseHolder.HOT_TALK_TYPE:
                return new TopLineHotTalkHolder(
                        getHolderView(R.layout.top_line_hot_talk_layout, viewGroup), mContext, apponclick);
        }
        // Any other view type, including the -1 that getItemViewType returns for a null or unknown
        // moduleType, falls back to the app grid holder, which binds an empty grid when the bean
        // has no app list.
        return new ToplineHeaderAppServerHolder(
                getHolderView(R.layout.topline_adapter_app_view, viewGroup), mContext, apponclick);
    }

    @Override
    public int getItemViewType(int position) {
        int headerType = -1;
        // A null moduleType keeps -1, because a switch on a null String throws a
        // NullPointerException.
        String moduleType = mList.get(position).getModuleType();
        if (moduleType == null) {
            return headerType;
        }
        switch (moduleType) {
            case ToplineHeaderBean.APP:
                headerType = ToplineBaseHolder.APP_SERVER_TYPE;
                break;
            case ToplineHeaderBean.RECOMMEND_TOPIC:
                headerType = ToplineBaseHolder.HOT_TALK_TYPE;
                break;
            default:
                break;
        }
        return headerType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both holder classes built above extend ToplineBaseHolder, so this check passes for every
        // holder this adapter creates.
        if (holder instanceof ToplineBaseHolder) {
            ((ToplineBaseHolder) holder).bindHolder(mList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    protected View getHolderView(int layoutId, ViewGroup viewGroup) {
        LayoutInflater from = LayoutInflater.from(mContext);
        // Passing the parent with attachToRoot false gives the inflated root layout params from
        // the RecyclerView and leaves attaching it to the RecyclerView.
        return from.inflate(layoutId, viewGroup, false);
    }
}
