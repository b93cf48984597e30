/*
 * Shows a list of appeal entries, each row with a service name, an icon loaded through the shared
 * image loader, and a click that opens the entry's URL. The list is held by reference, not copied,
 * so changes to it show only after the caller notifies this adapter. Every row uses the same
 * layout, so view types are not used.
 */
package com.syvero.interactive.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.interactive.bean.RecommendItemOutput;
import com.syvero.interactive.util.InteractiveUtil;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.syvero.topline.R;

import java.util.List;

public class RecommendViewAppealItemAdapter extends RecyclerView.Adapter<RecommendViewAppealItemAdapter.MyViewHolder> {
    private List<RecommendItemOutput> list;
    private Context context;
    /**
     * Caches decoded icons in memory and on disk, downsamples by powers of two to fit the view,
     * and decodes as RGB_565, which uses 2 bytes per pixel instead of 4 for ARGB_8888.
     */
    private ToonDisplayImageConfig mConfig = new ToonDisplayImageConfig.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ToonImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    public RecommendViewAppealItemAdapter(Context context, List<RecommendItemOutput> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.topline_showtype_news_appeal_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final RecommendItemOutput item = list.get(position);
        // An empty service name or icon URL leaves that view as it already is rather than clearing
        // it.
        if (!TextUtils.isEmpty(item.getService())) {
            holder.item_text.setText(item.getService());
        }

        String icon = item.getIcon();
        if (!TextUtils.isEmpty(icon)) {
            ToonImageLoader.getInstance().displayImage(icon, holder.item_icon, mConfig);
        }
        // A new listener is set on each bind so the click opens the URL of the item now shown in
        // the row; the adapter's context must be an Activity, or the cast fails when the row is
        // clicked.
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InteractiveUtil.openUrl(item.getUrl(), (Activity) context, null, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView item_text;
        public ImageView item_icon;
        public LinearLayout linear;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            item_text = (TextView) itemView.findViewById(R.id.item_text);
            item_icon = (ImageView) itemView.findViewById(R.id.item_icon);
            linear = (LinearLayout) itemView.findViewById(R.id.linear);
        }
    }
}
