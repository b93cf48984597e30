/*
 * Adapts the report's picked images for a grid with four columns. Each picked local image gets a
 * cell with a delete badge, and one extra add tile always comes last. getCount is the list size
 * plus one, and getView treats the final position as the add tile. Delete taps are passed to a
 * ReportDeleteImageContract only while the isDel flag is true.
 */
package com.welreren.content.business.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.tutils.ui.ViewHolder;
import com.welreren.content.business.R;
import com.welreren.content.business.util.ScreenUtils;

import java.util.List;

/**
 * Description：举报图片列表适配器
 */
public class ReportIntroduceAdapter extends BaseAdapter {
    /**
     * Cell count at which the add tile is hidden: 9 images plus the tile give 10.
     */
    private static final int CNT = 10;
    private int columnWidth = 0;

    private List<ReportImageSource> list;
    private Context mContext;
    private ToonDisplayImageConfig options;
    /**
     * Starts true. The activity sets it to false when submit is pressed.
     */
    private boolean isDel = true;
    private ReportDeleteImageContract listener;


    public ReportIntroduceAdapter(Context context, List<ReportImageSource> list, ReportDeleteImageContract listener) {
        this.mContext = context;
        this.list = list;
        this.listener = listener;
        // The width left after 50 dp is split across four columns with integer division. For
        // example, on a 1080 px screen where 50 dp is 150 px, (1080 − 150) / 4 gives 232 px.
        columnWidth = (ScreenUtils.widthPixels - ScreenUtils.dp2px(50)) / 4;
    }

    public void setIsDel(boolean isDel) {
        this.isDel = isDel;
    }

    @Override
    public int getCount() {
        // A null list still reports one cell, so the add tile appears before any data exists.
        if (list == null) {
            return 1;
        } else {
            return list.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        if (position == 0) {
            return null;
        }
        return list.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.report_source_image_item, null);
        }
        ImageView imgView = ViewHolder.get(convertView, R.id.image_item);
        ImageView delImgView = ViewHolder.get(convertView, R.id.delete_image_item);

        // The listener is replaced on every bind, so a recycled view reports the position it was
        // last bound to. A redraw follows the callback so that the grid reflects any change the
        // listener made.
        delImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDel) {
                    listener.onDeleteImageClick(position);
                    ReportIntroduceAdapter.this.notifyDataSetChanged();
                }
            }
        });

        imgView.setLayoutParams(new RelativeLayout.LayoutParams(
                columnWidth, columnWidth));
        // The last position is always the add tile. It shows the add drawable without a delete
        // badge, and becomes GONE once the grid reaches CNT cells.
        if (position == getCount() - 1) {
            if (getCount() == CNT) {
                imgView.setVisibility(View.GONE);
            } else {
                imgView.setVisibility(View.VISIBLE);
            }
            delImgView.setVisibility(View.GONE);
            imgView.setPadding(ScreenUtils.dp2px(1), ScreenUtils.dp2px(1), ScreenUtils.dp2px(1),
                    ScreenUtils.dp2px(1));
            imgView.setImageResource(R.drawable.frame_agency_choose_adds);
        } else {
            delImgView.setVisibility(View.VISIBLE);
            // Non-last positions map straight to list indexes. Position 0 is the first image.
            String url = list.get(position).getImageSourceURL();

            imgView.setBackgroundResource(0);
            imgView.setPadding(ScreenUtils.dp2px(1), ScreenUtils.dp2px(1), ScreenUtils.dp2px(1),
                    ScreenUtils.dp2px(1));
            // Built once on first use and reused for later cells. RGB_565 uses 2 bytes per pixel
            // instead of 4.
            if (options == null) {
                options = new ToonDisplayImageConfig.Builder()
                        .bitmapConfig(Bitmap.Config.RGB_565).build();
            }
            // Stored values are treated as local file paths and turned into file URIs for the
            // image loader.
            String realUrl = "file://" + url;
            ToonImageLoader.getInstance().displayImage(realUrl, imgView, options);
        }
        return convertView;
    }


    /**
     * Replaces the list reference and redraws. Passing null drops the grid back to the add tile
     * alone.
     */
    public void setNotifyData(List<ReportImageSource> data) {
        this.list = data;
        this.notifyDataSetChanged();
    }

    public List<ReportImageSource> getData() {
        return list;
    }

}
