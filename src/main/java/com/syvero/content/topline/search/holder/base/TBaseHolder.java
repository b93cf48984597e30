/*
 * Base RecyclerView holder for search result rows. The constructor caches the context, the owning
 * adapter, a 16dp margin in pixels, the optional divider view and a highlight color.
 * onBindViewHolder styles the divider from the item's line status and then hands the item to the
 * subclass's convert. getItem reads raw entries from the adapter's data list and unwraps
 * SearchResultVo wrappers.
 */
package com.syvero.content.topline.search.holder.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.syvero.content.topline.R;
import com.syvero.content.topline.search.adapter.base.TSearchBaseAdapter;
import com.syvero.content.topline.search.bean.SearchResultVo;
import com.syvero.content.topline.search.bean.TSearchBaseVo;
import com.syvero.content.topline.search.utils.TSearchSkinUtil;
import com.syvero.tutils.ui.ScreenUtil;

/**
 * 基类 viewHolder
 */

public abstract class TBaseHolder<T extends TSearchBaseVo> extends RecyclerView.ViewHolder {
    public Context mContext;
    private View line;
    private int margin;
    private RecyclerView.Adapter adapter;
    private int highLightColor;

    protected TBaseHolder(Context context, View itemView, RecyclerView.Adapter adapter) {
        super(itemView);
        this.mContext = context;
        this.adapter = adapter;
        // Converted to pixels once here so that showLine can reuse the value on every bind.
        margin = ScreenUtil.dp2px(16.0F);
        // May be null when the row layout has no R.id.line view; showLine returns early in that
        // case.
        line = itemView.findViewById(R.id.line);
        highLightColor = TSearchSkinUtil.getColor(context, R.color.top_line_search_red);
    }

    /**
     * Returns null unless the adapter is a TSearchBaseAdapter. Otherwise it returns the entry at
     * position, replaced by its getT() payload when the entry is a SearchResultVo wrapper.
     */
    public Object getItem(int position) {
        Object o = null;
        if (adapter instanceof TSearchBaseAdapter) {
            o = ((TSearchBaseAdapter) adapter).getDataList().get(position);
            if (o instanceof SearchResultVo) {
                o = ((SearchResultVo) o).getT();
            }
        }
        return o;
    }

    /**
     * The divider is set before convert, so any change convert makes to the line view wins.
     */
    public void onBindViewHolder(final T t, final int position) {
        showLine(t.getLineStatus());
        convert(t, position);
    }

    // "1": 带左边距显示, "2": 隐藏, "3": 无边距显示
    private void showLine(String lineStatus) {
        if (line == null) {
            return;
        }
        // Any other value, including null, changes nothing, so a recycled row keeps the divider
        // visibility and margin of the item it last showed.
        if (TextUtils.equals(lineStatus, "1")) {
            line.setVisibility(View.VISIBLE);
            // The cast requires the line's parent to be a LinearLayout; any other parent throws
            // ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) line.getLayoutParams();
            layoutParams.setMargins(margin, 0, 0, 0);//16dp
            line.setLayoutParams(layoutParams);
        } else if (TextUtils.equals(lineStatus, "2")) {
            line.setVisibility(View.GONE);
        } else if (TextUtils.equals(lineStatus, "3")) {
            line.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) line.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            line.setLayoutParams(layoutParams);
        }
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public abstract void convert(T t, int position);
}
