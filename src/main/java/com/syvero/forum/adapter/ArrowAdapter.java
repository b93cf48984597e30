/*
 * Shows a list of strings, one freshly inflated row per position, coloring the row whose text
 * equals the forum_remove string with c14 and every other row with c1. The index field is only
 * stored and read back; getView does not use it.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.forum.R;

import java.util.List;

public class ArrowAdapter extends BaseAdapter {

        private int index;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            notifyDataSetChanged();
            this.index = index;
        }

        private List<String> mList;
        private Context mContext;
        public ArrowAdapter(Context context, List<String> list) {
            mContext = context;
            mList = list;
        }
        @Override
        public int getCount() {
            return mList.size();
        }
        @Override
        public String getItem(int position) {
            return mList == null ? null : mList.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and ignores convertView, so rows are never reused; the
            // holder serves only as a local.
            ViewHolder holder = new ViewHolder();
            View view_item;
            view_item = View.inflate(mContext, R.layout.view_select_sort_list_popup_window_item, null);
            holder.text = (TextView)view_item.findViewById(R.id.view_select_sort_item_btn);
            if (holder.text != null) {
                holder.text.setText(mList.get(position));
                // The comparison is against the localized resource text, so a list entry matches
                // only if it holds exactly that string in the current language.
                if (mContext.getString(R.string.forum_remove).equals(mList.get(position))) {
                    holder.text.setTextColor(mContext.getResources().getColor(R.color.c14));
                }else {
                    holder.text.setTextColor(mContext.getResources().getColor(R.color.c1));
                }
            }
            return view_item;
        }
        static class ViewHolder {
            TextView text;
        }
    }
