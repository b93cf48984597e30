/*
 * RecyclerView adapter for home-page services found by a search, drawn as one section. Each item
 * view is an empty vertical LinearLayout whose children are rebuilt on every bind, so a recycled
 * holder keeps nothing from its last position. The first row carries the section header, and in
 * mode 1 the last row can also carry a "more" footer. Taps on a name or on the footer go to the
 * registered listener with a jump type, and nothing happens while no listener is set.
 */
package com.garlatro.search.searchallcategories;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜到的首页服务: 段首为"服务", 有更多时段尾有"更多"
 */
public class SearchAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnSearchAppListener {
        /**
         * jumpType 1 点了一项, 2 点了"更多"
         */
        void onItemListener(SearchServiceResponse.DocsBean info, int jumpType);
    }

    private final Context mContext;
    private final int mMode;
    /**
     * Adapter-owned copy of the data. refreshData and clearDate replace its contents and redraw
     * every row.
     */
    private final List<SearchServiceResponse.DocsBean> mData = new ArrayList<>();
    private OnSearchAppListener mListener;

    public SearchAppAdapter(Context context, int mode) {
        mContext = context;
        mMode = mode;
    }

    /**
     * A null list leaves the adapter empty. The items are copied, so later changes to the caller's
     * list have no effect until the next refresh.
     */
    public void refreshData(List<SearchServiceResponse.DocsBean> data, String key) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearDate() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void setSearchListener(OnSearchAppListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same plain container, and its content is added in onBindViewHolder.
        LinearLayout item = new LinearLayout(mContext);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SearchServiceResponse.DocsBean info = mData.get(position);
        LinearLayout layout = (LinearLayout) holder.itemView;
        // Clears the views from the holder's previous binding before building new ones.
        layout.removeAllViews();
        int padding = ScreenUtil.dp2px(12);
        // Only position 0 gets the section title, since all rows belong to one section.
        if (position == 0) {
            TextView section = new TextView(mContext);
            section.setPadding(padding, padding, padding, padding / 2);
            section.setText(R.string.search_type_service);
            section.setTextColor(ThemeConfigUtil.getColor("text_subtitle_color"));
            layout.addView(section);
        }
        TextView name = new TextView(mContext);
        name.setPadding(padding, padding / 2, padding, padding / 2);
        name.setTextSize(16);
        name.setText(info.getAppName());
        name.setTextColor(ThemeConfigUtil.getColor("text_main_color"));
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemListener(info, 1);
                }
            }
        });
        layout.addView(name);
        // The footer is drawn in mode 1 only, under the last row, and only when the first item's
        // more flag is set; the last item's flag is not read. With three items and item 0 marked,
        // the footer sits under item 2, and tapping it reports item 2 with jump type 2.
        if (mMode == 1 && position == mData.size() - 1 && mData.get(0).isMore()) {
            TextView more = new TextView(mContext);
            more.setPadding(padding, padding / 2, padding, padding);
            more.setText(R.string.search_more);
            more.setTextColor(ThemeConfigUtil.getThemeColor());
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemListener(info, 2);
                    }
                }
            });
            layout.addView(more);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
