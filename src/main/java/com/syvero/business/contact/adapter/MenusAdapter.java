/*
 * List adapter that shows each string of the given list as one text row, in list order.
 */
package com.syvero.business.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.phoenix.R;

import java.util.List;

/**
 * 底部菜单的选项
 */
public class MenusAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mMenus;

    public MenusAdapter(Context context, List<String> menus) {
        mContext = context;
        mMenus = menus;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return mMenus == null ? 0 : mMenus.size();
    }

    @Override
    public Object getItem(int position) {
        return mMenus.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, because rows have no other key.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only gets new text; a new one is inflated only when none is
        // offered, and it is not attached to the parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_menu, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_menu)).setText(mMenus.get(position));
        return convertView;
    }
}
