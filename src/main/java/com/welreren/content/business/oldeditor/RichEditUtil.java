/*
 * Static helpers for the editor's media: adding a default image extension to bare file names,
 * deriving a cache name from a file's path and size, MD5 hashing through EncryptUtil, reading an
 * image's EXIF rotation and reporting its upright width and height, and counting content beans of
 * one type. getImageWH calls getBitmapDegree so that photos stored sideways report swapped
 * dimensions.
 */
package com.welreren.content.business.oldeditor;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.welreren.content.business.network.EncryptUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class RichEditUtil {

    private static final String[] IMAGE_FORMAT = new String[]{".jpg", ".jpeg", ".png", ".webp", ".bmp"};

    /**
     * 没有后缀的添加后缀
     * ".jpg", ".jpeg", ".png", ".webp",".bmp"
     *
     * @param fileName
     * @param suffix
     * @return
     */
    public static String addImageFormat(String fileName, String suffix) {
        // The check is a case-sensitive endsWith against IMAGE_FORMAT; for example "photo" with a
        // null suffix becomes "photo.jpg", while "photo.png" comes back unchanged.
        if (TextUtils.isEmpty(suffix)) {
            suffix = ".jpg";
        }
        boolean hasFormat = false;
        for (String s : IMAGE_FORMAT) {
            if (fileName.endsWith(s)) {
                hasFormat = true;
            }
        }
        if (!hasFormat) {
            fileName = fileName + suffix;
        }
        return fileName;
    }


    /**
     * 根据文件的绝对路径  生成一个路径对应的名字 不要后缀
     * luban 压缩使用此方法得到动态图名字
     *
     * @param imgAbsPath
     * @return
     */
    public static String generateLuBanName(String imgAbsPath) {
        File file = new File(imgAbsPath);
        // Appending the byte length means the same path yields a new name once the file's size
        // changes; the result is String.hashCode in decimal, so it may start with a minus sign.
        return String.valueOf((file.getAbsolutePath() + file.length()).hashCode());
    }

    public static String getMD5String(String str) {
        return EncryptUtil.getMD5String(str);
    }

    /**
     * 获取宽高数组
     *
     * @param resPath
     * @return
     */
    public static int[] getImageWH(String resPath) {


        int[] wh = new int[2];
        //宽高的顺序 [宽 高]
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding reads the size without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(resPath, options);
        int degree = getBitmapDegree(resPath);
        // A 4000x3000 photo tagged as rotated 90 degrees returns [3000, 4000], its upright size.
        if ((degree == 90 || degree == 270)) {
            wh[0] = options.outHeight;
            wh[1] = options.outWidth;
        } else {
            wh[0] = options.outWidth;
            wh[1] = options.outHeight;
        }

        return wh;
    }

    /**
     * 读取图片的旋转的角度
     *
     * @param path 图片绝对路径
     * @return 图片的旋转角度
     */
    public static int getBitmapDegree(String path) {
        // Stays 0 when the file cannot be read or when the orientation tag is normal, missing or
        // any flip or transpose value.
        int degree = 0;
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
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
        }
        return degree;
    }


    /**
     * 通过媒体类型 计算 list中个数
     *
     * @param list
     * @param type
     * @return
     */
    public static int getMediaTypeCount(List<ContentBean> list, int type) {
        // A null or empty list gives 0.
        int count = 0;
        if (list != null && list.size() > 0) {
            for (ContentBean contentBean : list) {
                if (contentBean.getType().intValue() == type) {
                    count++;
                }
            }
        }
        return count;
    }
}
