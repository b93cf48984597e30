/*
 * Base loader for the banner library that builds each slide's view as a rounded, center-cropped
 * image; subclasses supply only displayImage to fill it.
 */
package com.syvero.content.topline.topline.banner;

import android.content.Context;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.syvero.content.topline.R;
import com.youth.banner.loader.ImageLoaderInterface;

/**
 * 描述：图片加载
 */
public abstract class BannerImageLoader implements ImageLoaderInterface<RoundedImageView> {
    @Override
    public RoundedImageView createImageView(Context context) {
        RoundedImageView imageView = new RoundedImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setCornerRadius(context.getResources().getDimension(R.dimen.dimen_2));
        // Lets the corner rounding apply to the view's background as well as to its image.
        imageView.mutateBackground(true);
        return imageView;
    }
}
