/*
 * Shows forum apps as an icon with a name, including a special add entry. setList swaps in new
 * data only when it differs element by element by string form, which avoids redundant refreshes.
 * An icon string made only of digits is used as a local drawable id; any other value is loaded as
 * an image URL with one shared cached config. clearAdapter releases the list, context and config
 * once the screen is finished.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.ForumMainAppsItem;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.syvero.tutils.ui.ViewHolder;

import java.util.List;

public class ForumMainAppAdapter extends BaseAdapter {

    private Context context;
    private List<ForumMainAppsItem> mList;
    private ToonDisplayImageConfig config;

    public ForumMainAppAdapter(List<ForumMainAppsItem> list, Context context) {
        mList = list;
        this.context = context;
        // Memory and disk caching, power-of-two down-sampling and RGB_565 keep decoded icon
        // bitmaps small; the config is built once and reused for every row.
        config = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ToonImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void setList(List<ForumMainAppsItem> list) {
        // A null list still counts as a change: the old list is kept, but the view is refreshed
        // anyway.
        if (checkDataChange(list)) {
            if (list != null) {
                mList = list;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns true when either list is null, the sizes differ, or any pair at the same index has
     * different toString output. For example, two three-item lists whose items print identically
     * return false, and no refresh happens.
     */
    private boolean checkDataChange(List<ForumMainAppsItem> list) {
        boolean isChange = false;

        if (list == null || mList == null || list.size() != mList.size()) {
            isChange = true;
        } else {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (!TextUtils.equals(list.get(i).toString(), mList.get(i).toString())) {
                    isChange = true;
                    break;
                }
            }
        }
        return isChange;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no view to recycle; ViewHolder.get then finds the children
        // on either path.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.content_item_forum_main_app_item, null);
        }
        ImageView icon = (ImageView) ViewHolder.get(convertView, R.id.forum_main_app_item_icon);
        // The icon size and name text size are recomputed on every bind through FontConvertUtil,
        // from base values 32 and 13.
        ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
        layoutParams.width = FontConvertUtil.getRealDpToPxValue("DX2", 32);//获取尺寸大小
        layoutParams.height = FontConvertUtil.getRealDpToPxValue("DX2", 32);//获取尺寸大小
        icon.setLayoutParams(layoutParams);
        TextView name = (TextView) ViewHolder.get(convertView, R.id.forum_main_app_item_name);
        if (name != null) {
            name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil.getRealFloatValue("DX1", 13));
        }

        ForumMainAppsItem app = mList.get(position);
        if (app != null) {
            // The image and background are reset first, so a recycled view doesn't keep the
            // previous app's icon.
            icon.setImageResource(R.drawable.transparent);
            icon.setBackgroundResource(R.color.transparent);
            if (app.isAdd()) {
                icon.setBackgroundResource(R.drawable.content_icon_forum_main_addapp);
            } else {
                if (app.getIcon() != null && TextUtils.isDigitsOnly(app.getIcon())) {
                    //Local resource app icon
                    icon.setBackgroundResource(Integer.parseInt(app.getIcon()));
                } else {
                    //Url app icon
                    ToonImageLoader.getInstance().displayImage(app.getIcon(), icon, config);
                }
            }
            if (name != null) {
                name.setText(app.getName());
            }
        }

        return convertView;
    }

    /**
     * Empties the list, which is the same object the caller passed in, so the caller's list is
     * emptied too. getCount returns 0 afterwards.
     */
    public void clearAdapter() {
        if (mList != null) {
            mList.clear();
        }
        mList = null;
        context = null;
        config = null;
    }
}
