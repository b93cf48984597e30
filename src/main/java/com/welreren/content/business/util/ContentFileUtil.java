/*
 * File helpers built on FileUtils: existence checks, deletion, directory creation, renaming,
 * media-scanner notification, bitmap decoding and file-name extraction. renameFile relies on
 * fileIsExists and then refreshingMediaScanner, so a rename is followed by a scan of the new path.
 * The other methods stand alone.
 */
package com.welreren.content.business.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.tutils.FileUtils;

import java.io.File;

public class ContentFileUtil extends FileUtils {
    /**
     * Does nothing when the path doesn't exist; otherwise it hands the file to the inherited
     * delete.
     */
    public static void deleteFile(String mFilePath) {
        if (fileIsExists(mFilePath)) {
            File file = new File(mFilePath);
            delete(file);
        }
    }

    /**
     * 路径已存在时判断是否为目录，不存在时创建目录
     */
    public static boolean judeAndMakeDir(String filePath) {
        boolean result = false;
        // Returns false when the path exists as a file, or when it is null. Missing parent folders
        // are created too.
        try {
            File file = new File(filePath);
            if (file.exists()) {
                if (!file.isDirectory()) {
                    result = false;
                } else {
                    result = true;
                }
            } else {
                file.mkdirs();
                result = true;
            }
            return result;
        } catch (Exception e) {
            return result;
        }
    }

    /**
     * A null path makes the File constructor throw, which is caught, so null yields false just
     * like a missing file.
     */
    public static boolean fileIsExists(String imagePath) {
        try {
            boolean f = (new File(imagePath)).exists();
            if (!f) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Acts only when both paths are non-null and differ, the source exists and the target doesn't,
     * so an existing target is never overwritten. The new path is then sent to the media scanner.
     */
    public static void renameFile(Context context, String oldPath, String newPath) {
        if (null != oldPath && null != newPath) {
            if (!TextUtils.equals(oldPath, newPath)) {
                File file = new File(oldPath);
                File file1 = new File(newPath);
                if (fileIsExists(oldPath)) {
                    if (!fileIsExists(newPath)) {
                        file.renameTo(file1);
                        refreshingMediaScanner(context, newPath);
                    }
                }
            }
        }
    }

    public static void refreshingMediaScanner(Context context, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        Uri data = Uri.fromFile(new File(filePath));
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
    }

    public static Bitmap getBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel, where ARGB_8888 uses 4. A 4000x3000 image needs about 24
        // MB instead of 48 MB.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError e) {
            // retry at half resolution
            options.inSampleSize *= 2;
            // With inSampleSize 2 each dimension is halved, so 4000x3000 decodes to 2000x1500. A
            // second OutOfMemoryError is not caught and propagates to the caller.
            bitmap = BitmapFactory.decodeFile(filePath, options);
        }
        return bitmap;
    }

    /**
     * Returns the text after the last '/', so "/sdcard/a/b.jpg" gives "b.jpg". Null or empty
     * input, input with no slash, and input ending in a slash all give "".
     */
    public static String getFileName(String completionFileName) {
        String fileName = "";
        if (!TextUtils.isEmpty(completionFileName)) {
            int index = completionFileName.lastIndexOf("/");
            if (index != -1 && completionFileName.length() >= index + 1) {
                fileName = completionFileName.substring(index + 1);
            }
        }
        return fileName;
    }

}
