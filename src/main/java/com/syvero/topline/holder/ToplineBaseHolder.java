/*
 * Base row holder for the header RecyclerView. It keeps the context, the item view and the shared
 * click listener from construction. bindHolder records the current bean and position, and
 * subclasses call it first. The two constants are the distinct view types that
 * ToplineHeaderAdapter.getItemViewType returns.
 */
package com.syvero.topline.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.topline.bean.ToplineHeaderBean;
import com.syvero.topline.listener.OnItemClickAPP;

public class ToplineBaseHolder extends RecyclerView.ViewHolder{
    protected Context mContext;
    protected ToplineHeaderBean mBean;
    protected int mPosition;
    protected View mView;
    protected OnItemClickAPP mApponClick;

    public ToplineBaseHolder(View itemView,Context context,OnItemClickAPP mApponClick) {
        super(itemView);
        mContext = context;
        mView = itemView;
        this.mApponClick = mApponClick;
    }

    public void bindHolder(ToplineHeaderBean bean, int position) {
        mBean = bean;
        mPosition = position;
    }

    /** 应用服务的样式 **/
    public static final int APP_SERVER_TYPE = 0x3E8;
    /** 热聊话题 **/
    public static final int HOT_TALK_TYPE = 0x3E9;
}
