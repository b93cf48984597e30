/*
 * Holds the per-request display options that ToonImageLoader reads when it builds a Glide request:
 * a placeholder each for loading, an empty address and failure, memory and disk cache flags, a
 * scale type and a bitmap format. Values are set on the Builder, whose setters each return the
 * builder for chaining. build() copies every builder field into the final, package-visible fields
 * of a config that cannot change afterwards.
 */
package com.syvero.toon.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * 单次显示图片的选项
 */
public class ToonDisplayImageConfig {

    /**
     * For each of the three cases a drawable takes precedence over the resource id, and a resource
     * id of 0 means that no image is set for that case.
     */
    final int imageResOnLoading;
    final Drawable imageOnLoading;
    final int imageResForEmptyUri;
    final Drawable imageForEmptyUri;
    final int imageResOnFail;
    final Drawable imageOnFail;
    /**
     * Both flags are false unless the builder sets them; the loader's own default config sets both
     * to true.
     */
    final boolean cacheInMemory;
    final boolean cacheOnDisk;
    final ToonImageScaleType imageScaleType;
    final Bitmap.Config bitmapConfig;

    private ToonDisplayImageConfig(Builder builder) {
        imageResOnLoading = builder.imageResOnLoading;
        imageOnLoading = builder.imageOnLoading;
        imageResForEmptyUri = builder.imageResForEmptyUri;
        imageForEmptyUri = builder.imageForEmptyUri;
        imageResOnFail = builder.imageResOnFail;
        imageOnFail = builder.imageOnFail;
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        imageScaleType = builder.imageScaleType;
        bitmapConfig = builder.bitmapConfig;
    }

    public static class Builder {
        private int imageResOnLoading;
        private Drawable imageOnLoading;
        private int imageResForEmptyUri;
        private Drawable imageForEmptyUri;
        private int imageResOnFail;
        private Drawable imageOnFail;
        private boolean cacheInMemory;
        private boolean cacheOnDisk;
        /**
         * These defaults lead to a decode as ARGB_8888 with Glide's default downsampler, because
         * the loader only acts on the NONE and EXACTLY scale types and only maps RGB_565 to a
         * different format.
         */
        private ToonImageScaleType imageScaleType = ToonImageScaleType.IN_SAMPLE_POWER_OF_2;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

        public Builder showImageOnLoading(int imageRes) {
            imageResOnLoading = imageRes;
            return this;
        }

        public Builder showImageOnLoading(Drawable drawable) {
            imageOnLoading = drawable;
            return this;
        }

        public Builder showImageForEmptyUri(int imageRes) {
            imageResForEmptyUri = imageRes;
            return this;
        }

        public Builder showImageForEmptyUri(Drawable drawable) {
            imageForEmptyUri = drawable;
            return this;
        }

        public Builder showImageOnFail(Drawable drawable) {
            imageOnFail = drawable;
            return this;
        }

        public Builder showImageOnFail(int imageRes) {
            imageResOnFail = imageRes;
            return this;
        }

        public Builder cacheInMemory(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        /**
         * 解码时总会按EXIF旋转图片
         */
        public Builder considerExifParams(boolean considerExifParams) {
            // The argument is not stored; the call only returns the builder.
            return this;
        }

        /**
         * 图片按原格式下载, webp等格式解码时自动识别
         */
        public Builder setFormat(String format) {
            // The format string is not stored; the call only returns the builder.
            return this;
        }

        public Builder imageScaleType(ToonImageScaleType imageScaleType) {
            this.imageScaleType = imageScaleType;
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config bitmapConfig) {
            this.bitmapConfig = bitmapConfig;
            return this;
        }

        /**
         * Each call creates a new config from the builder's current values, so one builder can
         * produce several configs.
         */
        public ToonDisplayImageConfig build() {
            return new ToonDisplayImageConfig(this);
        }
    }
}
