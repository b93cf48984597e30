/*
 * Shows a list of location names, one per row, with a check mark on only the row whose index
 * equals the stored selected position. The caller supplies the list and the selected index through
 * setData, and can move the selection later with setPosition. Each of these calls stores the new
 * value and then asks the list to redraw, so every row recomputes its check mark.
 */
package com.syvero.forum.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.TNPUserCommonPosition;
import com.syvero.tutils.ThemeUtil;
import com.syvero.tutils.ui.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ForumSelectLocationAdapter extends BaseAdapter {
    private Activity mContext;
    private List<TNPUserCommonPosition> mLocationList = new ArrayList<>();
    /**
     * Index of the checked row. A value outside the list range, such as -1 or a value equal to the
     * size, leaves every row unchecked.
     */
    private int mPosition = 0;

    public ForumSelectLocationAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * The list is stored as given, not copied. A null list is accepted, because getCount then
     * reports zero rows.
     */
    public void setData(List<TNPUserCommonPosition> list, int pos) {
        this.mLocationList = list;
        this.mPosition = pos;
        notifyDataSetChanged();
    }

    public void setPosition(int position) {
        this.mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Gives zero for both a null list and an empty one. This means a null list never reaches
        // getItem.
        return mLocationList == null || mLocationList.isEmpty() ? 0 : mLocationList.size();
    }

    @Override
    public TNPUserCommonPosition getItem(int position) {
        return mLocationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_forum_select_location, null);
        }
        TextView locationText = ViewHolder.get(view, R.id.location_name);
        ImageView imageView = ViewHolder.get(view, R.id.location_select);
        locationText.setText(getItem(position).getName());
        locationText.setTextColor(mContext.getResources().getColor(R.color.c12));
        // The check drawable is tinted from the current theme on every bind, so rows follow the
        // theme even when a view is reused.
        imageView.setImageDrawable(ThemeUtil.getDrawableWithColor("common_selected_blue", "inner_element_color"));
        // Every bind sets visibility in both branches, so a reused view never keeps the check mark
        // from its old row. INVISIBLE rather than GONE keeps the icon's space, so names stay
        // aligned.
        if (position == mPosition) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
