/*
 * Reads a local picture's displayed width and height without loading its pixels, correcting for
 * EXIF rotation. getImgWH checks that the file exists, measures it on an IO thread through
 * getImageWH and getBitmapDegree, and delivers the two-element array on the Android main thread
 * through ImgWHCallBack.
 */
package com.welreren.content.business.util;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 根据图片路径，获取图片宽度、高度等信息
 */

public class ImageUtils {

    private int getBitmapDegree(String filePath) {
        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(filePath);
        } catch (IOException e) {
            // An unreadable EXIF block counts as unrotated.
            return 0;
        }
        int length = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degree = 0;
        // Only the three pure rotations are mapped; mirrored or transposed orientations give 0.
        switch (length) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
        }
        return degree;
    }

    private Integer[] getImageWH(String path) {
        Integer[] i = {0, 0};
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating a bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int degree = getBitmapDegree(path);
        // Quarter turns swap the sides, e.g. a 4000x3000 file tagged ROTATE_90 reports {3000,
        // 4000}.
        if (degree == 90 || degree == 270) {
            i[0] = options.outHeight;
            i[1] = options.outWidth;
        } else {
            i[0] = options.outWidth;
            i[1] = options.outHeight;
        }
        return i;
    }

    public void getImgWH(String path, final ImgWHCallBack imgWHCallBack) {
        if (!ContentFileUtil.fileIsExists(path)) {
            if (imgWHCallBack != null) {
                // A missing file answers null synchronously on the caller's thread, not on the
                // main thread.
                imgWHCallBack.getImgWH(null);
            }
        } else {
            // Measuring runs on Schedulers.io() and the result is observed on the main thread, so
            // the callback may touch views.
            Observable.just(path).map(new Func1<String, Integer[]>() {
                @Override
                public Integer[] call(String s) {
                    return getImageWH(s);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Integer[]>() {
                @Override
                public void call(Integer[] integers) {
                    if (imgWHCallBack != null) {
                        imgWHCallBack.getImgWH(integers);
                    }
                }
            });
        }
    }

    public interface ImgWHCallBack {
        void getImgWH(Integer[] imgWH);
    }
}
