/*
 * Feeds a grid of icon cells from a list of URL strings and marks one selected cell. The count is
 * padded up to whole rows of four, and getView leaves cells past the end of the list blank.
 * mPosition, set by setPosition, decides which cell shows the theme-colored LinkThemeSelectView
 * mark. Images load through ToonImageLoader, with one placeholder drawable for loading, empty and
 * failed images.
 */
package com.syvero.forum.view.link;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syvero.forum.R;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.tutils.ThemeUtil;
import com.welreren.content.business.util.ScreenUtils;

import java.util.List;

class LinkIconAdapter extends BaseAdapter {
    private List<String> mSuggestIcons;
    private Context mContext;
    /**
     * -1 means no selection. Only one index is stored, so at most one cell is marked.
     */
    private int mPosition = -1;
    /**
     * Icon edge of 32dp converted to pixels, computed once per adapter.
     */
    private final int IMAGEWIDTH = ScreenUtils.dp2px(32F);
    private ToonDisplayImageConfig option;

    public LinkIconAdapter(Context context, List<String> appList) {
        this.mSuggestIcons = appList;
        this.mContext = context;
        // RGB_565 stores two bytes per pixel and has no alpha channel. Decoded images are cached
        // in memory and on disk.
        option = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.forum_link_icon_default)
                .showImageForEmptyUri(R.drawable.forum_link_icon_default)
                .showImageOnFail(R.drawable.forum_link_icon_default)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public int getCount() {
        return getListSize(mSuggestIcons);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the URL.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // New cells set up their holder, theme color and fixed 32dp icon size once. Recycled cells
        // get the holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.forum_link_icon_selector_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.icon_choose = (LinkThemeSelectView) convertView.findViewById(R.id.iv_link_icon_choose);
            holder.icon_choose.setThemeColor(ThemeUtil.getThemeColor());
            holder.icon.getLayoutParams().height = IMAGEWIDTH;
            holder.icon.getLayoutParams().width = IMAGEWIDTH;
            holder.icon.requestLayout();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The index is checked against the current list because setData can shrink the list after
        // a cell was picked. When it is out of range or -1, every cell hides the mark.
        if (mPosition != -1 && mPosition < mSuggestIcons.size()) {
            if (mPosition == position) {
                holder.icon_choose.setVisibility(View.VISIBLE);
            } else {
                holder.icon_choose.setVisibility(View.GONE);
            }
        } else {
            holder.icon_choose.setVisibility(View.GONE);
        }

        // Hidden first because a recycled view may still show an earlier image. Padding positions
        // and null or empty URLs stay hidden.
        holder.icon.setVisibility(View.GONE);
        if(position < mSuggestIcons.size() && mSuggestIcons.get(position) != null && !TextUtils.isEmpty(mSuggestIcons.get(position))){
            holder.icon.setVisibility(View.VISIBLE);
            ToonImageLoader.getInstance().displayImage(mSuggestIcons.get(position), holder.icon, option);
        }
        return convertView;
    }

    private static class ViewHolder {
        private ImageView icon;
        private LinkThemeSelectView icon_choose;
    }


    /**
     * mPosition is kept, so the previous index stays highlighted in the new list if it is still in
     * range.
     */
    public void setData(List<String> appList) {
        this.mSuggestIcons = appList;
        notifyDataSetChanged();
    }

    public List<String> getAppList() {
        return this.mSuggestIcons;
    }


    public void setPosition(int position) {
        this.mPosition = position;
        // Redraws every cell, which clears the mark from the previously selected one.
        notifyDataSetChanged();
    }

    public int getPosition() {
        return this.mPosition;
    }

    /**
     * Rounds the item count up to full rows of four, at least one row.
     */
    private int getListSize(List<String> list) {
        // A null or empty list yields zero cells, not a blank row.
        if (null == list || list.size() == 0) {
            return 0;
        }
        int remainder;
        // Lists of one to four items count as four, giving one row; for example, 3 items give 4
        // cells.
        if (list.size() < 5) {
            remainder = 4;
        } else {
            remainder = list.size();
        }
        // Rounds up to whole rows. For example, 9 items give 9/4 = 2 with remainder 1, so n = 3
        // and the count is 12, with three blank cells. 5 items give 8 cells.
        int n = remainder / 4;
        if (remainder % 4 != 0) {
            n = n + 1;
        }

        return 4 * n;

    }
}
