/*
 * Lists function entries one per row, each with an icon and a title, and shows a top spacer only
 * above the first row. setList copies the caller's entries into the adapter's own list and
 * redraws, so later changes to the caller's list don't show until setList is called again. An icon
 * with a URL loads through ImageModuleRouter, and an icon without one uses the default drawable.
 */
package com.welreren.tuser.workbench.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.tutils.ui.ViewHolder;
import com.welreren.tuser.R;
import com.welreren.tuser.workbench.bean.UserFunctionConfigItem;
import com.welreren.tuser.workbench.router.ImageModuleRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心页
 */
public class WorkBenchUserFunctionItemAdapter extends BaseAdapter {
    Context mcontext;
    List<UserFunctionConfigItem> mlist = null;

    public WorkBenchUserFunctionItemAdapter(Context context) {
        this.mcontext = context;
        mlist = new ArrayList<>();
    }

    /**
     * Replaces the whole content; funcs must not be null, because addAll on a null list throws.
     */
    public void setList(List<UserFunctionConfigItem> funcs) {
        if (mlist != null)
            mlist.clear();
        mlist.addAll(funcs);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mlist != null ? mlist.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds only the entry bound most recently; getView overwrites it on each call.
     */
    private UserFunctionConfigItem configItem;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.toon_item_workbench_personal_view, null);
        }
            ImageView itemIcon = ViewHolder.get(convertView, R.id.iv_item_icon);
            TextView itemName = ViewHolder.get(convertView, R.id.tv_item_name);
            View driver = ViewHolder.get(convertView, R.id.view_driver);
            View viewTop = ViewHolder.get(convertView, R.id.view_titletop);
            View lineShort = ViewHolder.get(convertView, R.id.view_line_short);

            configItem = mlist.get(position);
            itemName.setText(configItem.getTitle());
            // An empty icon URL sets the default drawable directly; otherwise the router loads the
            // URL and uses that same drawable when the image is empty.
            if (!TextUtils.isEmpty(configItem.getIcon())) {
                new ImageModuleRouter().displayImageWithEmpty(itemIcon, configItem.getIcon(), R.drawable.workbench_my_default);
            } else {
                itemIcon.setImageResource(R.drawable.workbench_my_default);
            }

            // Both branches set visibility because a recycled row may have been bound at position
            // 0 before.
            if (position == 0) {
                viewTop.setVisibility(View.VISIBLE);
            } else {
                viewTop.setVisibility(View.GONE);
            }
        return convertView;
    }
}
