/*
 * Fills a grid of app-service cells with each bean's title and icon, and hands a tapped cell's
 * bean to the registered OnItemClickAPP under the ToplineHeaderBean.APP type. getView binds one
 * cell per position, getCount limits how many cells the grid asks for, and each cell's listener
 * reads its bean again from the list when clicked.
 */
package com.syvero.topline.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.topline.R;
import com.syvero.topline.bean.AppServiceBean;
import com.syvero.topline.bean.ToplineHeaderBean;
import com.syvero.topline.listener.OnItemClickAPP;
import com.syvero.tutils.ui.ViewHolder;
import com.welreren.toon.adapter.ArrayListAdapter;

public class ToplineAppServicedapter extends ArrayListAdapter<AppServiceBean> {
    private int width;
    private ToonDisplayImageConfig mOptions;
    private OnItemClickAPP apponclick;

    public void setOnItemClickApp(OnItemClickAPP itemClickAPP) {
        this.apponclick = itemClickAPP;
    }

    public ToplineAppServicedapter(Context context) {
        super(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        // One placeholder drawable covers the empty-URI, loading and failure cases, and loaded
        // images are cached in memory and on disk.
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.appsevice_placeholder)
                .showImageOnLoading(R.drawable.appsevice_placeholder)
                .showImageOnFail(R.drawable.appsevice_placeholder)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.topline_adapter_app_item, null);
        }
        TextView appName = ViewHolder.get(convertView, R.id.appName);
        ImageView appicon = ViewHolder.get(convertView, R.id.appicon);
        AppServiceBean bean = getList().get(position);
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getAppTitle())) {
                // For a non-null bean the title is always rewritten, to empty text if needed, so a
                // recycled cell does not keep its earlier position's title.
                appName.setText(bean.getAppTitle());
            } else {
                appName.setText("");
            }
            // A null or empty icon is passed as an empty string, so the empty-URI placeholder from
            // the constructor is shown.
            ToonImageLoader.getInstance().displayImage(
                    !TextUtils.isEmpty(bean.getIcon()) ? bean.getIcon() : "", appicon, mOptions);
        }
        // A new listener is attached on every bind, so a recycled view carries the position it now
        // shows.
        convertView.setOnClickListener(new itemClick(position));
        return convertView;
    }

    @Override
    public int getCount() {
        // With 11 beans the grid shows 8 cells, which the holder's four columns lay out as two
        // rows, and a null list gives 0.
        int size;
        if (mList == null) {
            size = 0;
        } else {
            if (mList.size() > 8) {
                size = 8;
            } else {
                size = mList.size();
            }
        }
        return size;
    }

    private class itemClick implements View.OnClickListener {
        private int position;

        public itemClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The bean is looked up at click time, and the callback is skipped when no listener is
            // set or the slot holds null.
            AppServiceBean bean = getList().get(position);
            if (apponclick != null && bean != null)
                apponclick.onitemClick(ToplineHeaderBean.APP, bean);
        }
    }
}
