/*
 * Saves bitmaps and camera photos, pulls thumbnails from video files, renames video files, and
 * checks external storage. Photo saving is a pipeline: compressBitmap decodes with a sample size
 * that brings the image toward 720x1280, rotationBitmap turns it 90 degrees, an optional vertical
 * flip follows, and compressBitmapToBytes lowers JPEG quality toward a 300 KB budget. checkSDCard
 * relies on isSDExist and moreSDAvailableSpare, and it gates saveImage. The class keeps no mutable
 * state.
 */
package com.welreren.content.business.oldeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Pair;

import com.welreren.content.business.config.CommonFilePathConfig;
import com.welreren.content.business.util.ContentFileUtil;
import com.welreren.content.business.util.ContentLog;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLConnection;
import java.util.List;

public class FileUtils {

    /**
     * Bounds used to pick the decode sample size; savePhoto also writes them into each photo's
     * file name.
     */
    private static final int MAX_WIDTH = 720;
    private static final int MAX_HEIGHT = 1280;
    /**
     * Byte budget for savePhoto's JPEG: 300 * 1024 = 307200 bytes.
     */
    private static final int MAX_UPLOAD_PHOTO_SIZE = 300 * 1024;


    /**
     * Returns the absolute path of a new PNG in the camera cache directory, or an empty string
     * when checkSDCard fails or the write throws.
     */
    public static String saveImage(Context context, Bitmap b) {
        if (!checkSDCard()) {
            return "";
        }
        File dir = new File(CommonFilePathConfig.DIR_APP_CACHE_CAMERA);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The name is built from the current time in milliseconds, so it has the form
        // video<millis>.png.
        String name = "video" + String.valueOf(System.currentTimeMillis()) + ".png";
        File f = new File(CommonFilePathConfig.DIR_APP_CACHE_CAMERA, name);
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(f);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            b.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.flush();
            return f.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    // Uses MediaMetadataRetriever through reflection; the retriever is always released in finally.
    public static Bitmap createVideoThumbnail(String videoPath) {
        Class<?> mmrCls = null;
        Object mmr = null;
        try {
            mmrCls = Class.forName("android.media.MediaMetadataRetriever");
            Method setDataSource = null;
            Method getEmbeddedPicture = null;
            Method captureFrame = null;
            Method getFrameAtTime = null;
            mmr = mmrCls.newInstance();
            setDataSource = mmrCls.getMethod("setDataSource", new Class[]{String.class});
            setDataSource.invoke(mmr, videoPath);
            // On SDK 9 and below the captureFrame method is called; newer levels try
            // getEmbeddedPicture first.
            if (Build.VERSION.SDK_INT <= 9) {
                captureFrame = mmrCls.getMethod("captureFrame", new Class[0]);
                return (Bitmap) captureFrame.invoke(mmr, new Object[0]);
            }
            byte[] data;
            // Embedded artwork is tried first; if there is none or it fails to decode, the code
            // falls through to getFrameAtTime with no arguments.
            getEmbeddedPicture = mmrCls.getMethod("getEmbeddedPicture", new Class[0]);
            data = (byte[]) getEmbeddedPicture.invoke(mmr, new Object[0]);
            if (data != null) {
                Bitmap frame = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (frame != null) {
                    return frame;
                }
            }
            getFrameAtTime = mmrCls.getMethod("getFrameAtTime", new Class[0]);
            return (Bitmap) getFrameAtTime.invoke(mmr, new Object[0]);
        } catch (IllegalArgumentException e6) {
        } catch (RuntimeException e7) {
        } catch (InstantiationException e8) {
            ContentLog.log_e("createVideoThumbnail", e8.getMessage());
        } catch (InvocationTargetException e9) {
            ContentLog.log_e("createVideoThumbnail", e9.getMessage());
        } catch (ClassNotFoundException e10) {
            ContentLog.log_e("createVideoThumbnail", e10.getMessage());
        } catch (NoSuchMethodException e11) {
            ContentLog.log_e("createVideoThumbnail", e11.getMessage());
        } catch (IllegalAccessException e12) {
            ContentLog.log_e("createVideoThumbnail", e12.getMessage());
        } finally {
            // mmr is set only after mmrCls, so mmrCls is non-null here; release is looked up again
            // because the try's Method locals are out of scope, and any failure while releasing is
            // ignored.
            if (mmr != null) {
                try {
                    Method release2 = mmrCls.getMethod("release", new Class[0]);
                    release2.invoke(mmr, new Object[0]);
                } catch (Exception e13) {
                }
            }
        }
        // Reached only after a caught exception: IllegalArgumentException and other runtime
        // exceptions give null silently, while the reflection exceptions are logged first.
        return null;
    }

    /**
     * The thumbnail size comes from the MINI_KIND kind; the result is null when the platform can't
     * build a thumbnail.
     */
    public static Bitmap getVideoThumbnail(String videoPath, int width, int height) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
        return bitmap;
    }

    /**
     * Decodes at full size in RGB_565 (two bytes per pixel); an OutOfMemoryError triggers one
     * retry with sample size 2 (half width and height), and a second OutOfMemoryError propagates.
     */
    public static Bitmap getBitmap(String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        final String filePath = path;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError e) {
            options.inSampleSize *= 2;
            bitmap = BitmapFactory.decodeFile(filePath, options);
        }
        return bitmap;
    }

    public static void mappingMovieToAlbum(Context context, String path) {
        CameraUtils.refreshingMediaScanner(context, path);
    }

    /**
     * Any exception while building or checking the File, e.g. a NullPointerException for a null
     * path, counts as not existing.
     */
    public static boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Each pair is (current path, new URL), handled in list order; a pair that renameVideoFile
     * returns early for doesn't stop the rest.
     */
    public static void renameVideoFileList(Context context, List<Pair<String, String>> pairs) {
        for (int i = 0; i < pairs.size(); i++) {
            renameVideoFile(context, pairs.get(i).first, pairs.get(i).second);
        }
    }

    /**
     * The target is VIDEO_STORAGE_PATH plus the file name that ContentFileUtil.getFileName takes
     * from newUrl; an empty URL or empty derived name leaves the file in place.
     */
    public static void renameVideoFile(Context context, String oldpath, String newUrl) {
        if (TextUtils.isEmpty(newUrl)) {
            return;
        }
        String newName = ContentFileUtil.getFileName(newUrl);
        if (TextUtils.isEmpty(newName)) {
            return;
        }
        String newPath = CommonFilePathConfig.VIDEO_STORAGE_PATH + File.separator + newName;
        renameFile(context, oldpath, newPath);
    }

    /**
     * Does nothing when the paths are equal, the source is missing or the target already exists,
     * so an existing file is never replaced; oldpath must be non-null because equals is called on
     * it.
     */
    public static void renameFile(Context context, String oldpath, String newPath) {
        if (!oldpath.equals(newPath)) {
            File fileold = new File(oldpath);
            File filenew = new File(newPath);
            if (!fileold.exists()) {
                return;
            }
            if (filenew.exists()) {
                return;
            }
            fileold.renameTo(filenew);

            FileUtils.mappingMovieToAlbum(context, newPath);
        }
    }

    /**
     * Returns the path the file has afterwards: newPath only when renameTo succeeds, otherwise
     * oldpath, including when the source is missing or the target exists.
     */
    public static String renameFile(String oldpath, String newPath) {
        File fileold = new File(oldpath);
        File filenew = new File(newPath);
        if (!fileold.exists()) {
            return oldpath;
        }
        if (filenew.exists()) {
            return oldpath;
        }

        if (fileold.renameTo(filenew)) {
            return newPath;
        }
        return oldpath;
    }

    public static boolean isSDExist() {
        return Environment.getExternalStorageDirectory().exists();
    }

    /**
     * Free space is available blocks times block size, in KB, and must exceed 500; e.g. 100 free
     * blocks of 4096 bytes is 409600 bytes, 400 KB, so false.
     */
    public static boolean moreSDAvailableSpare() {
        File directory = Environment.getExternalStorageDirectory();
        StatFs statfs = new StatFs(directory.getPath());
        long blockSize = statfs.getBlockSize();
        long available = statfs.getAvailableBlocks() * blockSize;
        int spare_size = (int) (available / 1024);
        if (spare_size > 500) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when external storage exists, is mounted, and has more than 500 KB free.
     */
    public static Boolean checkSDCard() {
        if (!isSDExist()) {
            return false;
        } else {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                if (moreSDAvailableSpare()) {
                    return true;
                }
            } else {
                return false;
            }

            // SD卡空间不足 sd card filled
            return false;

        }
    }

    /**
     * The type is looked up from the file name's extension through the JDK file name map, and
     * unknown extensions fall back to image/jpeg.
     */
    public static String getMimeType(String filePath) throws IOException {
        String mimeType = URLConnection.getFileNameMap().getContentTypeFor(filePath);
        if (mimeType == null) {
            mimeType = "image/jpeg";
        }
        return mimeType;
    }

    /**
     * Writes a JPEG into directory path named <nanoTime>_720_1280.jpg and returns true only after
     * the write; null input, undecodable data or any caught exception gives false, and fos is
     * closed in every case.
     */
    public static boolean savePhoto(String path, byte[] data, boolean isBigEndian) {
        FileOutputStream fos = null;
        Bitmap bitMap = null;
        try {
            // The do-while(false) block lets each break jump to return false while the finally
            // block still runs.
            do {
                if (path == null || data == null)
                    break;

                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String photoName = path + File.separator
                        + System.nanoTime() + "_" + MAX_WIDTH + "_" + MAX_HEIGHT
                        + ".jpg";
                File file = new File(photoName);

                try {
                    bitMap = compressBitmap(data, MAX_WIDTH, MAX_HEIGHT);
                    if (null == bitMap)
                        break;
                    // Every photo is rotated 90 degrees; isBigEndian adds a vertical flip on top
                    // of that rotation.
                    Bitmap finalBitMap = rotationBitmap(bitMap, 90);
                    if (isBigEndian) {
                        Matrix matrix = new Matrix();
                        matrix.postScale(1, -1); //镜像垂直翻转
                        Bitmap tmpBitmap = finalBitMap;
                        finalBitMap = Bitmap.createBitmap(finalBitMap, 0, 0, finalBitMap.getWidth(), finalBitMap.getHeight(), matrix, true);
                        // The rotated intermediate is recycled once the flipped copy exists.
                        tmpBitmap.recycle();
                    }
                    byte[] compressData = compressBitmapToBytes(finalBitMap, MAX_UPLOAD_PHOTO_SIZE);
                    fos = new FileOutputStream(file);
                    fos.write(compressData);

                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (false);

            return false;
        } finally {
            closeCloseable(fos);
        }
    }

    /**
     * Rotates by angle degrees with filtering into a new bitmap; a 720x1280 source turned 90
     * degrees comes out 1280x720.
     */
    public static Bitmap rotationBitmap(Bitmap srcBitmap, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap resizedBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(),
                srcBitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

    /**
     * A bounds-only pass reads the size first; a zero width or height ends with null. The sample
     * size is the larger truncated ratio of image to bound, at least 1.
     */
    public static Bitmap compressBitmap(byte[] data, int maxWidth, int maxHeight) {
        Bitmap bitMap = null;
        do {
            if (data == null)
                break;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (options.outWidth == 0 || options.outHeight == 0) {
                break;
            }

            // Example: 3000x4000 gives widthRate 4 and heightRate 3, so rate 4 and a 750x1000
            // decode. Because the ratios are truncated, 1400x1000 gives rate 1 and stays wider
            // than 720.
            int widthRate = options.outWidth / maxWidth;
            int heightRate = options.outHeight / maxHeight;

            int rate = 1;
            if (widthRate < heightRate && heightRate >= 1) {
                rate = heightRate;
            } else if (widthRate >= heightRate && widthRate >= 1) {
                rate = widthRate;
            }

            options.inJustDecodeBounds = false;
            options.inSampleSize = rate;
            bitMap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } while (false);
        return bitMap;
    }

    /**
     * Encodes at JPEG quality 90, then, while the result is over maxByteSize, retries at 80, 60,
     * 40 and 20. The loop stops when quality hits 0, so the quality-20 result is returned even if
     * it is still too large; a null src gives null.
     */
    public static byte[] compressBitmapToBytes(Bitmap src, int maxByteSize) {
        if (src == null)
            return null;

        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, 90, bao);

        byte[] rawData = bao.toByteArray();
        byte[] retData = rawData;

        int quality = 80;
        while (retData.length > maxByteSize && quality > 0) {
            bao.reset();
            src.compress(Bitmap.CompressFormat.JPEG, quality, bao);
            quality -= 20;
            retData = bao.toByteArray();
        }

        return retData;
    }

    /**
     * Ignores null and only prints close failures, so it can be called from finally blocks.
     */
    public static void closeCloseable(Closeable c) {
        if (null != c) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
