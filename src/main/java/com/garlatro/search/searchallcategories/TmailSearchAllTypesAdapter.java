/*
 * RecyclerView adapter for results from several search categories, where each item has a numeric
 * type and a payload element. The data must arrive grouped, with items of one type adjacent,
 * because the "more" footer finds the ends of a section by comparing neighbouring types. Section
 * headers instead rely on each item's own first flag. Every row is an empty vertical LinearLayout
 * rebuilt on each bind, showing a title and a second line chosen by type. Taps go to the listener
 * with jump type 1 for a row and 2 for the footer.
 */
package com.garlatro.search.searchallcategories;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.garlatro.service.entitys.CdtpAllMiniElement;
import com.garlatro.service.entitys.CdtpAllTypeSearchSubItem;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果: mode 1 按类型分段(段首有类型名, 有更多时段尾有"更多"), mode 2 只有一种类型
 */
public class TmailSearchAllTypesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnSearchItemListener {
        /**
         * jumpType 1 点了一项, 2 点了"更多"
         */
        void onItemListener(CdtpAllTypeSearchSubItem item, int jumpType);
    }

    private final Context mContext;
    private final int mMode;
    private final List<CdtpAllTypeSearchSubItem> mData = new ArrayList<>();
    private String mKey;
    private OnSearchItemListener mListener;

    public TmailSearchAllTypesAdapter(Context context, int mode) {
        mContext = context;
        mMode = mode;
    }

    /**
     * A null list empties the adapter. The items are copied, so later changes to the caller's list
     * do not show until the next refresh.
     */
    public void refreshData(List<CdtpAllTypeSearchSubItem> data, String key) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mKey = key;
        notifyDataSetChanged();
    }

    public void clearDate() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void setSearchListener(OnSearchItemListener listener) {
        mListener = listener;
    }

    /**
     * Maps a result type to its section title string: 16 to search_type_contact, 4 to
     * search_type_group, 1 to search_type_session and 64 to search_type_file. Any other type falls
     * back to search_type_app.
     */
    static int typeTitle(int type) {
        switch (type) {
            case 16:
                return R.string.search_type_contact;
            case 4:
                return R.string.search_type_group;
            case 1:
                return R.string.search_type_session;
            case 64:
                return R.string.search_type_file;
            default:
                return R.string.search_type_app;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(mContext);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CdtpAllTypeSearchSubItem item = mData.get(position);
        LinearLayout layout = (LinearLayout) holder.itemView;
        // Removes the previous binding's views before adding new ones.
        layout.removeAllViews();
        int padding = ScreenUtil.dp2px(12);
        // The header depends on the item's own first flag, not on comparing neighbours, so the
        // data must set that flag on the first item of each section.
        if (mMode == 1 && item.isFirst()) {
            TextView section = new TextView(mContext);
            section.setPadding(padding, padding, padding, padding / 2);
            section.setText(typeTitle(item.getType()));
            section.setTextColor(ThemeConfigUtil.getColor("text_subtitle_color"));
            layout.addView(section);
        }
        CdtpAllMiniElement element = item.getObjData();
        TextView title = new TextView(mContext);
        title.setPadding(padding, padding / 2, padding, 0);
        title.setTextSize(16);
        title.setTextColor(ThemeConfigUtil.getColor("text_main_color"));
        title.setText(titleOf(item.getType(), element));
        layout.addView(title);
        TextView content = new TextView(mContext);
        content.setPadding(padding, 0, padding, padding / 2);
        content.setTextColor(ThemeConfigUtil.getColor("text_subtitle_color"));
        // Types 1 and 64 show the element's content on the second line, and every other type shows
        // its temail.
        content.setText(item.getType() == 1 || item.getType() == 64 ? element.getContent() : element.getTemail());
        layout.addView(content);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemListener(item, 1);
                }
            }
        });
        // In mode 1 the footer goes under the last item of a section, and only when that section's
        // first item has the more flag.
        if (mMode == 1 && lastOfType(position) && firstOfType(position).isMore()) {
            TextView more = new TextView(mContext);
            more.setPadding(padding, padding / 2, padding, padding);
            more.setText(R.string.search_more);
            more.setTextColor(ThemeConfigUtil.getThemeColor());
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemListener(item, 2);
                    }
                }
            });
            layout.addView(more);
        }
    }

    private boolean lastOfType(int position) {
        // The size check comes first, so the last position never reads past the end; otherwise the
        // next item's type is compared. With types [16, 16, 4], position 1 is the last of its
        // section and position 0 is not.
        return position == mData.size() - 1 || mData.get(position + 1).getType() != mData.get(position).getType();
    }

    /**
     * 这一段的第一项(带着"更多"的标记)
     */
    private CdtpAllTypeSearchSubItem firstOfType(int position) {
        // Walks back while the previous item has the same type. With types [16, 16, 4, 4, 4] at
        // position 4, it moves to 3, then to 2, stops because item 1 is type 16, and returns item
        // 2. Each call costs up to the length of the section.
        int first = position;
        while (first > 0 && mData.get(first - 1).getType() == mData.get(position).getType()) {
            first--;
        }
        return mData.get(first);
    }

    private static String titleOf(int type, CdtpAllMiniElement element) {
        // Group results prefer the group name. Any type then falls back to the name, then the
        // title, then the temail, skipping empty values.
        if (type == 4 && !TextUtils.isEmpty(element.getGroupName())) {
            return element.getGroupName();
        }
        if (!TextUtils.isEmpty(element.getName())) {
            return element.getName();
        }
        return TextUtils.isEmpty(element.getTitle()) ? element.getTemail() : element.getTitle();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
