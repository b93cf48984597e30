/*
 * List adapter for card rows: setList copies the given rows into its own list and refreshes, and
 * each row shows a title and content in theme colours. A tap on the content calls the listener
 * with the row's type and content, so the page can act on a mail or phone entry; with no listener
 * set, taps do nothing.
 */
package com.garlatro.card.vcardread;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlatro.card.bean.VCardListItem;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 名片的各行: 标题和内容, 点内容(邮箱、电话)交给监听
 */
public class VCardDetailsAdapter extends BaseAdapter {

    public interface ListViewItemOnClick {
        void textViewOnClick(String type, String content);
    }

    private final Context mContext;
    private final List<VCardListItem> mList = new ArrayList<>();
    private ListViewItemOnClick mOnClick;

    public VCardDetailsAdapter(Context context) {
        mContext = context;
    }

    public void setOnclick(ListViewItemOnClick onClick) {
        mOnClick = onClick;
    }

    /**
     * Copies the rows, so later changes to the caller's list don't show until setList runs again;
     * null clears the list.
     */
    public void setList(List<VCardListItem> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public VCardListItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setList calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the click listener uses the row it was built for.
        final VCardListItem item = getItem(position);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = ScreenUtil.dp2px(16);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        TextView title = new TextView(mContext);
        title.setText(item.getTitle());
        title.setTextColor(ThemeConfigUtil.getColor("text_subtitle_color"));
        TextView content = new TextView(mContext);
        content.setText(item.getContent());
        content.setTextColor(ThemeConfigUtil.getColor("text_main_color"));
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick != null) {
                    mOnClick.textViewOnClick(item.getType(), item.getContent());
                }
            }
        });
        row.addView(title);
        row.addView(content);
        return row;
    }
}
