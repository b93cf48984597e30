package com.syvero.toon.imageloader.base.core;

import android.graphics.Bitmap;

import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.base.core.assist.ImageScaleType;

/**
 * 显示选项, 即ToonDisplayImageConfig
 */
public class DisplayImageOptions {

    final ToonDisplayImageConfig config;

    private DisplayImageOptions(ToonDisplayImageConfig config) {
        this.config = config;
    }

    public static class Builder {
        private final ToonDisplayImageConfig.Builder mBuilder = new ToonDisplayImageConfig.Builder();

        public Builder showImageOnLoading(int imageRes) {
            mBuilder.showImageOnLoading(imageRes);
            return this;
        }

        public Builder showImageForEmptyUri(int imageRes) {
            mBuilder.showImageForEmptyUri(imageRes);
            return this;
        }

        public Builder showImageOnFail(int imageRes) {
            mBuilder.showImageOnFail(imageRes);
            return this;
        }

        public Builder cacheInMemory(boolean cacheInMemory) {
            mBuilder.cacheInMemory(cacheInMemory);
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            mBuilder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        public Builder considerExifParams(boolean considerExifParams) {
            mBuilder.considerExifParams(considerExifParams);
            return this;
        }

        public Builder imageScaleType(ImageScaleType imageScaleType) {
            mBuilder.imageScaleType(imageScaleType.toToonScaleType());
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config bitmapConfig) {
            mBuilder.bitmapConfig(bitmapConfig);
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(mBuilder.build());
        }
    }
}
