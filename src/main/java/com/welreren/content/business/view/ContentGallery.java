/*
 * Static helpers that start a photo picker activity for a result and read back the picked paths.
 * Both selectPics overloads and selectOnePic build a GalleryConfig and funnel into openGallery,
 * which starts the picker with the caller's request code. The caller then passes the returned
 * Intent from onActivityResult to parseGalleryResult.
 */
package com.welreren.content.business.view;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.photo.gallery.GalleryActivity;
import com.syvero.toon.photo.gallery.GalleryConfig;

import java.util.List;

public class ContentGallery {

    /**
     * 从图片选择器返回的数据中取出图片地址集合
     */
    public static List<String> parseGalleryResult(Intent data) {
        // Reads the string list stored under the "PHOTOS" extra; a null Intent gives null, so
        // callers must check before use.
        return data != null ? data.getStringArrayListExtra("PHOTOS") : null;
    }

    //最多选择几张图片
    private static final int MAX_PIC_COUNT = 9;

    /**
     * 打开图片选择器，选择单张图片，通过onActivityResult取到图片地址集合中的第一个图片
     */
    public static void selectOnePic(Activity activity, int requestCode) {
        GalleryConfig galleryConfig = new GalleryConfig.Build()
                .setSinglePhoto(true)
                .build();
        openGallery(activity, requestCode, galleryConfig);
    }

    /**
     * 打开图片选择器，选择多张图片，最多9张，通过requestCode获取图片地址集合
     */

    public static void selectPics(Activity activity, int requestCode) {
        selectPics(activity, requestCode, MAX_PIC_COUNT);

    }

    /**
     * 打开图片选择器，选择多张图片，最多maxCountPic张（最多9张），通过requestCode获取图片地址集合
     */
    public static void selectPics(Activity activity, int requestCode, int maxCountPic) {
        // Values above 9 are clamped, e.g. 20 becomes 9; smaller values, including 0 or negatives,
        // pass through unchanged.
        maxCountPic = maxCountPic > MAX_PIC_COUNT ? MAX_PIC_COUNT : maxCountPic;

        GalleryConfig galleryConfig = new GalleryConfig.Build()
                .setSinglePhoto(false)
                .setLimitPickPhoto(maxCountPic)
                .build();

        openGallery(activity, requestCode, galleryConfig);
    }


    public static void openGallery(Activity activity, int requestCode, GalleryConfig galleryConfig) {
        // A null activity or config returns silently, so no result will ever arrive for
        // requestCode.
        if (activity == null || galleryConfig == null) {
            return;
        }
        GalleryActivity.openActivity(activity, galleryConfig, requestCode);
    }
}
