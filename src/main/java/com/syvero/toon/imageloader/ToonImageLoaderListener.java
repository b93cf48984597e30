package com.syvero.toon.imageloader;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 图片加载过程回调; 不显示到view上的加载(loadImage)中view为null
 */
public interface ToonImageLoaderListener {

    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
