/*
 * Turns a list of strings into plain text rows for a popup menu. Each row's view is tagged with
 * its own string. An index field can be read and set from outside, but none of the shown
 * row-building code uses it.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.forum.R;

import java.util.List;

public class MultiLineAdapter extends BaseAdapter {
    static class ViewHolder {
        TextView text;
    }

    private List<String> mList;
    private Context mContext;
    /**
     * Read and written only through getIndex and setIndex, and not used when building rows.
     */
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        notifyDataSetChanged();
        this.index = index;
    }

    public MultiLineAdapter(Context context, List<String> list) {
        super();
        this.mContext = context;
        this.mList = list;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        // A null list gives a null item instead of an exception.
        if (null == mList) {
            return null;
        } else {
            return mList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // A fresh row is inflated on every call, and the given convertView is not reused.
        View view = View.inflate(mContext, R.layout.view_select_sort_list_popup_window_item, null);
        holder.text = (TextView) view.findViewById(R.id.view_select_sort_item_btn);
        holder.text.setTextColor(mContext.getResources().getColor(R.color.c1));
        String res = mList.get(position);
        holder.text.setText(res);
        // The tag holds the same string the row shows, so anything holding the view can get the
        // value back without the position.
        view.setTag(res);
        return view;
    }

}
