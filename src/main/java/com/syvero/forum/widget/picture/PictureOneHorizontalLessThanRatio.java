/*
 * Shows one image at a caller-given fraction of the available width, never wider than the source
 * image, with the height scaled in proportion and not clamped. The constructor stores the items,
 * the source size, the ratio, the scale type and the width. It then calls initView, which inflates
 * the layout, sizes the ImageView and attaches listeners when a callback exists, and finally
 * loadDate, which loads the first item's img value.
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

public class PictureOneHorizontalLessThanRatio extends LinearLayout {
    ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder().showImageOnLoading(R.drawable.icon_trend_default_image)
            .showImageForEmptyUri(R.drawable.icon_trend_default_image)
            .showImageOnFail(R.drawable.icon_trend_default_image)
            .cacheInMemory(true)
            .setFormat(".webp")
            .cacheOnDisk(true)
            .setFormat(".webp")
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    List<TrendsThumbnailBeanItem> urls;
    int w;
    int h;
    /**
     * Fraction of width given to the image, applied in setImageViewW_H.
     */
    float ratio;
    ImageView.ScaleType scaleType;
    int width;
    Serializable serializable;
    IPictureClickBack pictureClickBack;

    /**
     * Fields are assigned before initView because it reads ratio, scaleType, width, w and h.
     */
    public PictureOneHorizontalLessThanRatio(Context context,  List<TrendsThumbnailBeanItem> urls, int w, int h, float ratio, ImageView.ScaleType scaleType, int width,
                                             Serializable serializable, IPictureClickBack pictureClickBack) {
        super(context);
        this.urls = urls;
        this.w = w;
        this.h = h;
        this.ratio = ratio;
        this.scaleType  = scaleType;
        this.width = width;
        this.serializable = serializable;
        this.pictureClickBack = pictureClickBack;
        initView(context);
        loadDate();
    }

    /**
     * Example: width 1000 and ratio 0.6 with a 400x300 image give w1 = 600, capped to 400, and h1
     * = 300; with 1200x900 they give w1 = 600 and h1 = 450. w must be positive because h * w1 is
     * divided by it.
     */
    public void setImageViewW_H(ImageView imageView, float ratio, ImageView.ScaleType scaleType ) {
        int w1 = (int) (width * ratio);
        if (w1 > w) {// 最大为原图尺寸
            w1 = w;
        }
        int h1 = (h * w1) / w;

        LayoutParams organ_logo_params = (LayoutParams) imageView.getLayoutParams();
        organ_logo_params.width = w1;
        organ_logo_params.height = h1;
        imageView.setLayoutParams(organ_logo_params);
        imageView.setScaleType(scaleType);

        mImageView.setMaxHeight(h1);
        mImageView.setMaxWidth(w1);
    }

    private ImageView mImageView;

    /**
     * The listeners call urls.get(0) without checks, so the list must hold at least one item
     * whenever the view can be clicked.
     */
    public void initView(Context context) {
        View root = inflate(context, R.layout.picture_one_horizontal_less_than_ratio, this);
        mImageView = (ImageView) root.findViewById(R.id.img);
        setImageViewW_H(mImageView, ratio, scaleType);
        if (pictureClickBack != null) {
            mImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pictureClickBack.click(0, urls.get(0), serializable);
                }
            });
            mImageView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    pictureClickBack.longClick(0, urls.get(0), serializable);
                    return true;
                }
            });
        }
    }

    private void loadDate() {
        // Reads getImg() rather than getThumb(), and tests emptiness on the raw value before URL
        // conversion; urls must be non-empty here.
        if (TextUtils.isEmpty(urls.get(0).getImg())) {
            return;
        }
        TLog.logD("picture-------", "11111111");
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(urls.get(0).getImg()), mImageView, config);
    }
}
