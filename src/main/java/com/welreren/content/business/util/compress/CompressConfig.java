/*
 * Holds the settings for one image compression run: a shared output format, an encode quality, a
 * byte threshold below which files are left as they are, and the folder that compressed files are
 * written to. Values are gathered through the nested Builder. Its build() fills in the app cache
 * directory when no folder was given. getDefault supplies a ready JPEG preset, and the compression
 * engine reads the finished, unchangeable instance through the getters.
 */
package com.welreren.content.business.util.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

public class CompressConfig {

    private final int maxWidth;                         //最大宽度
    private final int maxHeight;                        //最大高度
    private final int quality;                          //压缩质量 0 - 100
    private final Bitmap.CompressFormat allCompressFormat;  //本次所有图片压缩统一输出格式,如果为null，那么使用原图后缀名
    private final int ignoreSize;                       //小于等于该尺寸不压缩
    private final String outputDir;                     //压缩输出文件夹

    private CompressConfig(int maxWidth, int maxHeight, int quality,
                           Bitmap.CompressFormat allCompressFormat, int ignoreSize,
                           String outputDir) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.quality = quality;
        this.allCompressFormat = allCompressFormat;
        this.ignoreSize = ignoreSize;
        this.outputDir = outputDir;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getQuality() {
        return quality;
    }

    public Bitmap.CompressFormat getAllCompressFormat() {
        return allCompressFormat;
    }

    public int getIgnoreSize() {
        return ignoreSize;
    }

    public String getOutputDir() {
        return outputDir;
    }


    /**
     * With this preset a 500 KB source (512,000 bytes) exceeds the 409,600-byte threshold and is
     * re-encoded at quality 60. maxWidth and maxHeight stay 0 because they are never set. The
     * output folder comes from build().
     */
    public static CompressConfig getDefault(Context context) {
        return new Builder(context).setQuality(60).setIgnoreSize(400 * 1024).
                setAllCompressFormat(Bitmap.CompressFormat.JPEG).build();
    }

    /**
     * Every setter stores its value and returns the same Builder for chaining. Anything left unset
     * keeps the Java default of 0 or null, so a config built without setQuality encodes at quality
     * 0.
     */
    public static class Builder {

        int maxWidth;
        int maxHeight;
        int quality;
        Bitmap.CompressFormat allCompressFormat;
        int ignoreSize;
        String outputDir;
        Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setOutputDir(String outputDir) {
            this.outputDir = outputDir;
            return this;
        }

        public Builder setIgnoreSize(int ignoreSize) {
            this.ignoreSize = ignoreSize;
            return this;
        }

        public Builder setAllCompressFormat(Bitmap.CompressFormat allCompressFormat) {
            this.allCompressFormat = allCompressFormat;
            return this;
        }


        public CompressConfig build() {
            // An empty or null folder is replaced by the context's cache directory. With a null
            // context and no folder set, outputDir stays null or empty.
            if (TextUtils.isEmpty(outputDir) && context != null) {
                outputDir = context.getCacheDir().getAbsolutePath();
            }
            return new CompressConfig(maxWidth, maxHeight, quality, allCompressFormat, ignoreSize, outputDir);
        }
    }

}
