/*
 * Fills each banner slide from a BannerBean: its surfaceUrl is loaded through the shared image
 * loader with a placeholder, and a bundled default image is shown when there is no URL.
 */
package com.syvero.content.topline.topline.banner;

import android.content.Context;
import android.text.TextUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.syvero.content.topline.R;
import com.syvero.content.topline.topline.bean.BannerBean;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;

/**
 * 描述：图片加载
 */
public class ToplineBannerInageLoader extends BannerImageLoader {
    /**
     * One loading drawable serves for empty, loading and failed requests; results are cached in
     * memory and on disk.
     */
    private ToonDisplayImageConfig mOptions = new ToonDisplayImageConfig.Builder()
            .showImageForEmptyUri(R.drawable.default_loading)
            .showImageOnLoading(R.drawable.default_loading)
            .showImageOnFail(R.drawable.default_loading)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    @Override
    public void displayImage(Context context, Object path, RoundedImageView imageView) {
        //先判断bean，在判断image
        if (path == null) {
            // A null path gets the default and then falls through, since null is not an instance
            // of BannerBean.
            imageView.setImageResource(R.drawable.topline_banner_default);
        }

        if (path instanceof BannerBean) {
            BannerBean topBanner = (BannerBean) path;
            if (TextUtils.isEmpty(topBanner.getSurfaceUrl())) {
                imageView.setImageResource(R.drawable.topline_banner_default);
            } else {
                ToonImageLoader.getInstance().displayImage(topBanner.getSurfaceUrl(), imageView, mOptions);
            }
        }
    }
}
