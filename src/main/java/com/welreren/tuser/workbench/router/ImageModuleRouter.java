/*
 * Wraps the image loader with a config that uses one placeholder for the loading, empty-address
 * and failed states.
 */
package com.welreren.tuser.workbench.router;

import android.widget.ImageView;

import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;

/**
 * 描述 ：图片加载
 */
public class ImageModuleRouter {

    /**
     * 加载图片；地址为空或加载失败时显示 emptyResId
     */
    public void displayImageWithEmpty(ImageView imageView, String url, int emptyResId) {
        // A new config is built on every call. Images are cached in memory and on disk, so a
        // repeated url can be served without fetching it again.
        ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(emptyResId)
                .showImageForEmptyUri(emptyResId)
                .showImageOnFail(emptyResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ToonImageLoader.getInstance().displayImage(url, imageView, config);
    }
}
