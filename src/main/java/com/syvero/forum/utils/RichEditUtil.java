/*
 * Image-file helpers for the rich editor. They fix missing extensions, derive a cache name from a
 * file's path and size, and read the displayed width and height after applying the EXIF rotation.
 * They also wrap an MD5 helper and count the content items of a given type.
 */
package com.syvero.forum.utils;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.syvero.forum.content.lib.content.bean.ContentBean;
import com.welreren.content.business.network.EncryptUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class RichEditUtil {

    /**
     * The extension check against this list is case-sensitive, so ".PNG" is not recognized.
     */
    private static final String[] IMAGE_FORMAT = new String[]{".jpg", ".jpeg",
            ".png", ".webp", ".bmp"};

    // 路径没有图片扩展名时补上扩展名
    public static String addImageFormat(String filepath, String ext) {
        if (TextUtils.isEmpty(ext)) {
            ext = ".jpg";
        }
        boolean isHave = false;
        for (String format : IMAGE_FORMAT) {
            // For example, "a.png" stays as it is, "a.PNG" becomes "a.PNG.jpg" and "a" becomes
            // "a.jpg" when ext is empty. The filepath must not be null.
            if (filepath.endsWith(format)) {
                isHave = true;
            }
        }
        if (!isHave) {
            filepath = filepath + ext;
        }
        return filepath;
    }

    /**
     * filePath : path of luban files
     */
    public static String generateLuBanName(String filePath) {
        File file = new File(filePath);
        // The absolute path and the byte length are joined and hashed. A 1024-byte file gives
        // hashCode(path + "1024"), which may be negative and so begin with "-". A missing file has
        // length 0.
        return String.valueOf((file.getAbsolutePath() + file.length()).hashCode());
    }

    public static String getMD5String(String value) {
        return EncryptUtil.getMD5String(value);
    }

    /**
     * filePath : path of the files
     */
    public static int[] getImageWH(String filePath) {
        int[] image = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image header is decoded, so the width and height are read without allocating
        // pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int degree = getBitmapDegree(filePath);
        // A 90 or 270 degree EXIF rotation swaps the stored width and height, so [width, height]
        // is what the user sees.
        if (degree == 90 || degree == 270) {//旋转
            image[0] = options.outHeight;//宽度
            image[1] = options.outWidth;//高度
        } else {
            image[0] = options.outWidth;//宽度
            image[1] = options.outHeight;//高度
        }
        return image;
    }

    public static int getBitmapDegree(String path) {
        int degree = 0;
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations are mapped. Flipped, transposed and unknown
            // orientations, as well as a file that cannot be read, all give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            // 读取失败时按不旋转处理
        }

        return degree;
    }

    public static int getMediaTypeCount (List<ContentBean> olds, int type) {
        int count = 0;
        // A null or empty list returns 0. Each item's type is unboxed and compared with type.
        if (olds != null && olds.size() > 0) {
            for (ContentBean old : olds) {
                if (old.getType().intValue() == type) {
                    count++;
                }
            }
        }
        return count;
    }

}
