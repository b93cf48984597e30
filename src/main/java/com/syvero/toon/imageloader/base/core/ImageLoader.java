package com.syvero.toon.imageloader.base.core;

import android.widget.ImageView;

import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageLoaderListener;

/**
 * 按DisplayImageOptions显示图片, 交给ToonImageLoader
 */
public class ImageLoader {

    private static final ImageLoader sInstance = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return sInstance;
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        displayImage(uri, imageView, options, null);
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ToonImageLoaderListener listener) {
        ToonImageLoader.getInstance().displayImage(uri, imageView, options != null ? options.config : null, listener);
    }
}
