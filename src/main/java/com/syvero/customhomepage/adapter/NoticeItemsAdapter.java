/*
 * Notice list over the List<NoticeItem> given at construction. Each row shows the year line only
 * when the item asks for it, then day, month, time and title, and the row at mActiveIndex is
 * marked selected. The list is held by reference, so the caller must notify the adapter after
 * changing it.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.NoticeItem;

import java.util.List;

/**
 * 公告列表：年份变化处显示年份，每条显示日、月、时间与标题；选中的一条高亮
 */
public class NoticeItemsAdapter extends RecyclerView.Adapter<NoticeItemsAdapter.NoticeHolder> {

    private final Context mContext;
    private final List<NoticeItem> mItems;
    /**
     * -1 means no row is active until setActiveIndex is called.
     */
    private int mActiveIndex = -1;

    public NoticeItemsAdapter(Context context, List<NoticeItem> items) {
        mContext = context;
        mItems = items;
    }

    /**
     * Only stores the index; the caller must notify the adapter for the highlight to move.
     */
    public void setActiveIndex(int activeIndex) {
        mActiveIndex = activeIndex;
    }

    @Override
    public NoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeHolder(LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_notice_item, parent, false));
    }

    @Override
    public void onBindViewHolder(NoticeHolder holder, int position) {
        NoticeItem item = mItems.get(position);
        holder.year.setVisibility(item.isShowYear() ? View.VISIBLE : View.GONE);
        // The year text comes from the hp_notice_year string resource, with the item's year as its
        // argument; it is set even when the line is hidden.
        holder.year.setText(mContext.getString(R.string.hp_notice_year, item.getYear()));
        holder.day.setText(item.getDay());
        holder.month.setText(item.getMonth());
        holder.time.setText(item.getTime());
        holder.title.setText(item.getTitle());
        holder.itemView.setSelected(position == mActiveIndex);
    }

    @Override
    public int getItemCount() {
        // mItems may be null; the count is then 0, so onBindViewHolder never reads it.
        return mItems == null ? 0 : mItems.size();
    }

    static class NoticeHolder extends RecyclerView.ViewHolder {
        TextView year;
        TextView day;
        TextView month;
        TextView time;
        TextView title;

        NoticeHolder(View itemView) {
            super(itemView);
            year = (TextView) itemView.findViewById(R.id.tv_notice_year);
            day = (TextView) itemView.findViewById(R.id.tv_notice_day);
            month = (TextView) itemView.findViewById(R.id.tv_notice_month);
            time = (TextView) itemView.findViewById(R.id.tv_notice_time);
            title = (TextView) itemView.findViewById(R.id.tv_notice_title);
        }
    }
}
