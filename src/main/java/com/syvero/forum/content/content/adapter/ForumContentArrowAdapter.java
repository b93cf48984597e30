/*
 * Feeds a list of strings to a ListView-style widget, inflating one item layout per row and
 * putting that row's string into its text view. It also holds an index that is set through
 * setIndex and read back through getIndex.
 */
package com.syvero.forum.content.content.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.forum.R;

import java.util.List;

public class ForumContentArrowAdapter extends BaseAdapter {

    private List<String> mList;
    private Context mContext;
    private int mIndex;

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        notifyDataSetChanged();
        this.mIndex = index;
    }

    public ForumContentArrowAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // Unlike getItem, this reads mList without a null check, so a null list passed to the
        // constructor throws here.
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        if (mList == null)
            return null;
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions themselves, so an id follows the slot, not the string in it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder = new ViewHolder();
        // A fresh row is inflated on every call and convertView is not reused, so the holder is
        // never attached to the view.
        view = View.inflate(mContext, R.layout.forum_content_view_select_sort_list_popup_window_item, null);

        holder.text = view.findViewById(R.id.view_select_sort_item_btn);
        holder.text.setText(mList.get(position));
        return view;
    }

    static class ViewHolder {
        TextView text;
    }

}
