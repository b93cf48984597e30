/*
 * Abstraction for loading a network image into an ImageView. Options names the placeholder
 * drawable, the error drawable and an optional scale type.
 */
package com.syvero.customhomepage.commonlib.imageloader;

import android.widget.ImageView;

/**
 * 图片加载
 */
public interface ILoader {

    void loadNet(ImageView target, String url, Options options);

    /**
     * 加载中与加载失败时显示的图片
     */
    class Options {
        /**
         * Drawable resource ids; ImageLoaderFactory treats 0 as "no image" for both.
         */
        public int loadingResId;
        public int loadErrorResId;
        public ImageView.ScaleType scaleType;

        public Options(int loadingResId, int loadErrorResId) {
            this.loadingResId = loadingResId;
            this.loadErrorResId = loadErrorResId;
        }

        /**
         * Returns this, so it chains after the constructor, e.g. new Options(loading,
         * error).scaleType(type).
         */
        public Options scaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }
    }
}
