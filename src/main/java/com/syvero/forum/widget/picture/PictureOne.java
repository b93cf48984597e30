/*
 * Shows one image scaled from its source size to a fraction of the available width. The fraction
 * comes from the duration field, and the displayed height is then held between half and 1.2 times
 * the width. The constructor stores its inputs and fixes the scale type to CENTER_CROP. initView
 * inflates the layout, sizes the ImageView and attaches listeners when a callback exists, and
 * loadDate then loads the first item's thumb.
 */
package com.syvero.forum.widget.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.bean.TrendsThumbnailBeanItem;
import com.syvero.tlog.TLog;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.welreren.content.business.dependencies.util.UrlUtils;

import java.io.Serializable;
import java.util.List;

public class PictureOne extends LinearLayout {
    /**
     * Unlike the grid configs, an empty URI or a failed load also shows the default image.
     */
    ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder().showImageOnLoading(R.drawable.icon_trend_default_image)
            .showImageForEmptyUri(R.drawable.icon_trend_default_image)
            .showImageOnFail(R.drawable.icon_trend_default_image)
            .cacheInMemory(true)
            .setFormat(".webp")
            .cacheOnDisk(true)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    /**
     * Set to 0 or to another value by the factory; 0 selects 0.67 of the width and any other value
     * 0.5.
     */
    int duration;
    List<TrendsThumbnailBeanItem> urls;
    int w;
    int h;
    ImageView.ScaleType scaleType;
    int width;
    Serializable serializable;
    IPictureClickBack pictureClickBack;

    public PictureOne(Context context, int duration, List<TrendsThumbnailBeanItem> urls, int w, int h, int width,
                      Serializable serializable, IPictureClickBack pictureClickBack) {
        super(context);
        this.duration = duration;
        this.urls = urls;
        this.w = w;
        this.h = h;
        // With CENTER_CROP the image fills its box and is cropped whenever the clamped height
        // differs from the scaled height.
        this.scaleType  = ImageView.ScaleType.CENTER_CROP;
        this.width = width;
        this.serializable = serializable;
        this.pictureClickBack = pictureClickBack;
        initView(context);
        loadDate();
    }

    /**
     * Example: width 1000, duration 0 and an 800x600 image give w1 = 670, h1 = 600 * 670 / 800 =
     * 502 and dh 0.502, so the height stays 502. A 600x2000 image with duration 1 gives w1 = 500,
     * h1 = 1666 and dh 1.666, so the height becomes 1200.
     */
    public void setImageViewW_H(ImageView imageView, ImageView.ScaleType scaleType ) {
        float ratio = duration == 0 ? 0.67f : 0.5f;
        int w1 = (int) (width * ratio);
        // Integer division by w, which must be positive; the factory checks this before it
        // constructs the view.
        int h1 = (h * w1) / w;
        float dh = h1 * 1.0f / width;
        // layout height is kept between 0.5 and 1.2 times the width
        int layoutHeight = h1;
        if (dh < 0.5f) {
            layoutHeight = (int) (width * 0.5f);
        } else if (dh > 1.2f) {
            layoutHeight = (int) (width * 1.2f);
        }

        // The cast expects the inflated ImageView to carry LinearLayout.LayoutParams.
        LayoutParams organ_logo_params = (LayoutParams) imageView.getLayoutParams();
        organ_logo_params.width = w1;
        organ_logo_params.height = layoutHeight;
        imageView.setLayoutParams(organ_logo_params);
        imageView.setScaleType(scaleType);

        mImageView.setMaxHeight(h1);
        mImageView.setMaxWidth(w1);
    }

    private ImageView mImageView;

    /**
     * Listeners are attached only when a callback exists; both return early on a null or empty
     * list, and a long click then returns false so the press is not consumed.
     */
    public void initView(Context context) {
        View root = inflate(context, R.layout.picture_one_horizontal_less_than_ratio, this);
        mImageView = (ImageView) root.findViewById(R.id.img);
        setImageViewW_H(mImageView, scaleType);
        if (pictureClickBack != null) {
            mImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (urls == null || urls.isEmpty()) {
                        return;
                    }
                    pictureClickBack.click(0, urls.get(0), serializable);
                }
            });
            mImageView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (urls == null || urls.isEmpty()) {
                        return false;
                    }
                    pictureClickBack.longClick(0, urls.get(0), serializable);
                    return true;
                }
            });
        }
    }

    private void loadDate() {
        // Takes the first item's thumb; if there is no item, or the converted URL is empty, the
        // ImageView keeps its inflated state.
        TrendsThumbnailBeanItem trendsThumbnailBeanItem = urls != null && !urls.isEmpty() ? urls.get(0) : null;
        String url = null;
        if (trendsThumbnailBeanItem != null) {
            url = UrlUtils.getHttpUrl(trendsThumbnailBeanItem.getThumb());
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        TLog.logD("picture-------", "2222222");
        ToonImageLoader.getInstance().displayImage(url, mImageView, config);
    }
}
