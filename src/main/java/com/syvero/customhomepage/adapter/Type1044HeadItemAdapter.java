/*
 * Renders FirstPageInfo entries as rows with an app title, a subtitle and an icon loaded from the
 * network with a gray placeholder. getView inflates only when no recycled row is supplied, then
 * fills the three views from getItem. It also sets a click listener that forwards the item to the
 * OnItemClickAPP given through setOnItemClickApp. getItem and getCount read mList directly, and
 * getItem answers null for any position beyond the list.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;

public class Type1044HeadItemAdapter extends ArrayListAdapter<FirstPageInfo> {

    /**
     * The same gray drawable is both placeholder images for every icon load.
     */
    protected ILoader.Options mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);
    protected OnItemClickAPP mOnItemClickAPP;

    public Type1044HeadItemAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickApp(OnItemClickAPP onItemClickAPP) {
        this.mOnItemClickAPP = onItemClickAPP;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1044_head, null);
        }
        TextView appTitle = ViewHolder.get(convertView, R.id.tv_app_title);
        TextView appSubTitle = ViewHolder.get(convertView, R.id.tv_app_sub_title);
        ImageView appIcon = ViewHolder.get(convertView, R.id.iv_app_icon);
        // When the item is null, the row keeps the content and listener from its previous use.
        FirstPageInfo item = (FirstPageInfo) this.getItem(position);
        if (item != null) {
            // Empty or null texts are written as empty strings, so a reused row drops its old
            // title and subtitle.
            appTitle.setText(!TextUtils.isEmpty(item.getAppTitle()) ? item.getAppTitle() : "");
            appSubTitle.setText(!TextUtils.isEmpty(item.getAppSubTitle()) ? item.getAppSubTitle() : "");
            // A null or empty icon URL is passed as the empty string, so the loader always
            // receives a non-null address.
            ImageLoaderFactory.getInstance().loadNet(appIcon, !TextUtils.isEmpty(item.getAppPic()) ? item.getAppPic() : "", mOptions);
            // Each bind replaces the listener, so a tap reports the item now shown in the row.
            convertView.setOnClickListener(new OnItemClick(item));
        }
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        int size = mList.size();
        // Positions at or beyond the list size answer null instead of throwing.
        if (position >= size)
            return null;
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    private class OnItemClick implements View.OnClickListener {
        private FirstPageInfo fpi;

        public OnItemClick(FirstPageInfo fpi) {
            this.fpi = fpi;
        }

        @Override
        public void onClick(View view) {
            // A tap before setOnItemClickApp has been called does nothing.
            if (fpi != null && mOnItemClickAPP != null) {
                mOnItemClickAPP.onitemClick(fpi);
            }
        }
    }
}
