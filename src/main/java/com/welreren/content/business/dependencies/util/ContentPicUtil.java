/*
 * Loads content pictures into ImageViews through ToonImageLoader, choosing one of two display
 * configs by the picture's aspect ratio. A picture at least twice as long on one side as the other
 * counts as big. It loads with scale type NONE, then is cropped from the top-left corner to the
 * caller's maximum width and height before being shown. Other pictures use EXACTLY and are shown
 * as delivered. Both configs share placeholders, memory and disk caching, webp format and RGB_565.
 */
package com.welreren.content.business.dependencies.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageLoaderListener;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.welreren.content.business.R;

public final class ContentPicUtil {

    /**
     * This is the aspect-ratio threshold between normal and big pictures.
     */
    private static final int SCALE_RATE = 2;

    private static final ToonDisplayImageConfig sImageConfigBig = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.icon_trend_default_image)
            .showImageForEmptyUri(R.drawable.icon_trend_default_image)
            .showImageOnFail(R.drawable.icon_trend_default_image)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .setFormat(".webp")
            .imageScaleType(ToonImageScaleType.NONE)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    private static final ToonDisplayImageConfig sImageConfigNormal = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.icon_trend_default_image)
            .showImageForEmptyUri(R.drawable.icon_trend_default_image)
            .showImageOnFail(R.drawable.icon_trend_default_image)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .setFormat(".webp")
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public static void loadPic(String url, int width, int height, ImageView imageView, ToonImageLoaderListener listener, int maxWidth, int maxHeight) {
        // With an empty URL or a null view nothing is loaded, and the listener is never called.
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }

        // A zero dimension yields ratio 0 to avoid dividing by zero. For example, 300x900 gives
        // rateWidth 3.0, so it is big. 400x300 gives 0.75 and 1.33, so it is normal. 0x0 is
        // normal.
        float rateWidth = width != 0 ? (height * 1.0f / width) : 0;
        float rateHeight = height != 0 ? (width * 1.0f / height) : 0;
        boolean isBigPic;
        if (rateWidth >= SCALE_RATE || rateHeight >= SCALE_RATE) {
            isBigPic = true;
        } else {
            isBigPic = false;
        }
        loadImage(url, imageView, isBigPic ? sImageConfigBig : sImageConfigNormal, listener, isBigPic, maxWidth, maxHeight);
    }

    public static void loadPic(String url, int width, int height, ImageView imageView, int maxWidth, int maxHeight) {
        // Same as above but with no listener.
        loadPic(url, width, height, imageView, null, maxWidth, maxHeight);
    }

    private static void loadImage(String url, ImageView imageView, ToonDisplayImageConfig imageConfig,
    final ToonImageLoaderListener listener, boolean finalIsBigPic, int maxWidth, int maxHeight) {
        // Wraps the caller's listener, forwarding each callback, and skips forwarding when the
        // listener is null.
        ToonImageLoader.getInstance().displayImage(url, imageView, imageConfig, new ToonImageLoaderListener() {


            @Override
            public void onLoadingStarted(String s, View view) {
                if (listener != null) {
                    listener.onLoadingStarted(s, view);
                }
            }

            @Override
            public void onLoadingFailed(String s, View view) {
                if (listener != null) {
                    listener.onLoadingFailed(s, view);
                }
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // For a non-ImageView or a missing bitmap, it returns before calling the caller's
                // onLoadingComplete.
                if (!(view instanceof ImageView) || bitmap == null) {
                    return;
                }
                if (!finalIsBigPic) {
                    ((ImageView) view).setImageBitmap(bitmap);
                } else {
                    // If cropping fails it yields null, the view keeps its current image, and the
                    // listener receives a null bitmap.
                    bitmap = zoomImage(bitmap, maxWidth, maxHeight);
                    if (bitmap != null) {
                        ((ImageView) view).setImageBitmap(bitmap);
                    }
                }
                if (listener != null) {
                    // For big pictures the listener receives the cropped bitmap, not the loaded
                    // one.
                    listener.onLoadingComplete(s, view, bitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                if (listener != null) {
                    listener.onLoadingCancelled(s, view);
                }
            }
        });
    }

    /**
     * 按最大宽高从左上角裁剪图片，宽高不大于0时取原图尺寸
     */
    private static Bitmap zoomImage(Bitmap src, int mWidth, int mHeight) {
        if (src == null) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        // A non-positive maximum falls back to the source size. For example, a 1000x3000 source
        // with maxima 600 and 0 becomes 600 and 3000, and the crop is 600x3000 from (0,0).
        int maxWidth = mWidth <= 0 ? width : mWidth;
        int maxHeight = mHeight <= 0 ? height : mHeight;
        // Both branches crop the same top-left region; the test only picks which method runs.
        if (height > width) {
            return compressVertical(src, maxWidth, maxHeight);
        }
        return compressHorizontal(src, maxWidth, maxHeight);
    }

    /**
     * 横图裁剪
     */
    private static Bitmap compressHorizontal(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();

        // Math.min keeps the region inside the source, so createBitmap's bounds check passes.
        int creatWidth = Math.min(width, originWidth);
        int creatHeight = Math.min(height, originHeight);
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, creatWidth, creatHeight);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 竖图裁剪
     */
    private static Bitmap compressVertical(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();

        int creatWidth = Math.min(width, originWidth);
        int creatHeight = Math.min(height, originHeight);

        // These equal creatWidth and creatHeight, which are already no larger than the bitmap.
        int mWidth = Math.min(creatWidth, bitmap.getWidth());
        int mHeight = Math.min(creatHeight, bitmap.getHeight());

        try {
            return Bitmap.createBitmap(bitmap, 0, 0, mWidth, mHeight);
        } catch (Exception e) {
            return null;
        }
    }

}
