/*
 * A list adapter showing link plugins, each with a title and icon, plus one trailing add entry
 * when the user can manage them. getCount adds one slot for the add entry, and getView renders any
 * position past the links as that entry. isLinkItem and isAddItem let the caller tell the two
 * kinds apart. setPluginData replaces the links and refreshes the list.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.GroupLinkBean;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.utils.FontConfigUtils;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.tutils.ui.ViewHolder;
import com.welreren.content.business.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ForumInfoPluginAdapter extends BaseAdapter {
    /**
     * The adapter's own copy of the links. The constructor and setPluginData copy into it.
     */
    private final List<GroupLinkBean> mTNPBizApp = new ArrayList<>();
    private LayoutInflater mInflater;
    private final boolean mCanManage;


    /**
     * Icon options: a default app image while loading and for an empty URL, memory and disk
     * caching, and EXIF orientation honored.
     */
    private ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.default_app_iamge)
            .showImageForEmptyUri(R.drawable.default_app_iamge)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    public ForumInfoPluginAdapter(Context context, List<GroupLinkBean> datas, boolean canManage) {
        mInflater = LayoutInflater.from(context);
        mCanManage = canManage;
        if (datas != null) {
            mTNPBizApp.addAll(datas);
        }
    }

    @Override
    public int getCount() {
        // With 3 links and manage rights this gives 4, and position 3 is the add entry. Without
        // rights it gives 3.
        return mTNPBizApp.size() + (mCanManage ? 1 : 0);
    }

    @Override
    public GroupLinkBean getItem(int position) {
        // The add entry has no bean, so its position gives null.
        if (position < 0 || position >= mTNPBizApp.size()) {
            return null;
        }
        return mTNPBizApp.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        ImageView imageView;
        View dividerView;
        // Skin colors and font sizes are applied only when a row is inflated. Recycled rows keep
        // what they got then.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_forum_info_plugin, null);
            convertView.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
            textView = (TextView) ViewHolder.get(convertView, R.id.tv_event_edit_item_name);
            imageView = (ImageView) ViewHolder.get(convertView, R.id.tv_event_edit_item_icon);
            dividerView = ViewHolder.get(convertView, R.id.tv_divider);
            textView.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
            dividerView.setBackgroundColor(SkinColorConfig.getSkinColor("separator_color"));
            FontConfigUtils.setImageFontDX3(imageView, 28, 28);
            FontConfigUtils.setTextFontDX1(textView, 17);
        } else {
            textView = (TextView) ViewHolder.get(convertView, R.id.tv_event_edit_item_name);
            imageView = (ImageView) ViewHolder.get(convertView, R.id.tv_event_edit_item_icon);
            dividerView = ViewHolder.get(convertView, R.id.tv_divider);
        }
        if (position < 0 || position >= mTNPBizApp.size()) {
            //add
            textView.setText(R.string.add);
            ToonImageLoader.getInstance().displayImage("drawable://" + R.drawable.forum_info_add_icon, imageView);
        } else {
            GroupLinkBean data = mTNPBizApp.get(position);
            if (data != null) {
                textView.setText(data.getTitle());
                ToonImageLoader.getInstance().displayImage(data.getIcon(), imageView, options);
            }
        }
        if (dividerView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dividerView.getLayoutParams();
            // The last row hides its divider. That is the add entry when managing is allowed,
            // otherwise the last link.
            if (position == getCount() - 1) {
                dividerView.setVisibility(View.GONE);
            } else {
                // Visible dividers are inset 15dp from the left. requestLayout below applies the
                // changed margins.
                lp.setMargins(ScreenUtils.dp2px(15),0,0,0);
                dividerView.setVisibility(View.VISIBLE);
            }
            dividerView.requestLayout();
        }
        return convertView;
    }

    public boolean isLinkItem(int position) {
        int itemCount = mTNPBizApp.size();
        // True only for positions within the link list. It is always false when there are no
        // links.
        return itemCount > 0 && position >= 0 && position < itemCount;
    }

    public boolean isAddItem(int position) {
        // Without manage rights this is always false. With them, it is the final slot.
        return mCanManage && position == getCount() - 1;
    }

    public void setPluginData(List<GroupLinkBean> data) {
        // Null clears the links, and the refresh is sent in every case.
        mTNPBizApp.clear();
        if (data != null) {
            mTNPBizApp.addAll(data);
        }
        notifyDataSetChanged();
    }
}
