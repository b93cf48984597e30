/*
 * Static helpers for local video files. One extracts a thumbnail bitmap through
 * MediaMetadataRetriever, reached by reflection. Another moves files into the video storage folder
 * under a name derived from a key, and a third fits a bitmap's size to the screen. No state is
 * kept apart from the MAP4_SUFFIX extension used for renamed files.
 */
package com.welreren.content.business.modular.videoPlayer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Pair;

import com.welreren.content.business.config.CommonFilePathConfig;
import com.welreren.content.business.util.ContentFileUtil;
import com.welreren.content.business.util.ContentLog;
import com.welreren.content.business.util.ScreenUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class VideoUtils {
    public static String MAP4_SUFFIX = ".mp4";

    /**
     * Returns the embedded picture when one exists and decodes, otherwise a frame from
     * getFrameAtTime; any failure returns null.
     */
    public static Bitmap createVideoThumbnail(String filePath) {
        Class<?> clazz = null;
        Object instance = null;

        try {
            //获取MediaMetadata关联的类
            clazz = Class.forName("android.media.MediaMetadataRetriever");
            //创建实例instance对象
            instance = clazz.newInstance();
            //通过反射获取方法
            Method method = clazz.getMethod("setDataSource", String.class);
            //调用实例中的方法setdata
            method.invoke(instance, filePath);
            // Devices at API level 9 or below use captureFrame instead.
            if (Build.VERSION.SDK_INT <= 9) {
                //调用getmethod方法获取Method在调用方法
                return (Bitmap) clazz.getMethod("captureFrame").invoke(instance);
            } else {
                byte[] embedPic = (byte[]) clazz.getMethod("getEmbeddedPicture").invoke(instance);

                if (embedPic != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(embedPic, 0, embedPic.length);
                    if (bitmap != null) {
                        return bitmap;
                    }
                }

                return (Bitmap) clazz.getMethod("getFrameAtTime").invoke(instance);
            }

        } catch (IllegalArgumentException ex) {

        } catch (RuntimeException ex) {
        } catch (InstantiationException ex) {
            ContentLog.log_e("createVideoThumbnail", ex.getMessage());
        } catch (InvocationTargetException ex) {
            ContentLog.log_e("createVideoThumbnail", ex.getMessage());
        } catch (ClassNotFoundException ex) {
            ContentLog.log_e("createVideoThumbnail", ex.getMessage());
        } catch (NoSuchMethodException ex) {
            ContentLog.log_e("createVideoThumbnail", ex.getMessage());
        } catch (IllegalAccessException ex) {
            ContentLog.log_e("createVideoThumbnail", ex.getMessage());
        } finally {
            // The retriever is released whether or not a bitmap was returned, and errors from
            // release are ignored.
            if (instance != null) {
                try {
                    clazz.getMethod("release").invoke(instance);
                } catch (Exception e) {

                }
            }
        }
        return null;
    }

    public static void renameVideoFileList(Context context, List<Pair<String, String>> pairList) {
        // Renames in list order; each pair holds a source path and a key for the destination name.
        for (int i = 0; i < pairList.size(); i++) {
            renameVideoFile(context, pairList.get(i).first, pairList.get(i).second);
        }
    }

    public static void renameVideoFile(Context context, String src, String dis) {
        // A pair with a null source or key is skipped without renaming.
        if (src == null || dis == null) {
            return;
        }
        File fileDir = new File(CommonFilePathConfig.VIDEO_STORAGE_PATH);
        if (!fileDir.exists()) {
            // Creates the storage folder on demand so the rename has a target directory.
            fileDir.mkdirs();
        }
        String videoPath = CommonFilePathConfig.VIDEO_STORAGE_PATH + File.separator;
        // The new name is the key's hashCode plus ".mp4", so a key hashing to -42 gives "-42.mp4".
        // Keys with equal hash codes map to the same file.
        ContentFileUtil.renameFile(context, src, videoPath  + dis.hashCode() + MAP4_SUFFIX);
    }

    /**
     * 根据bitmap调整后的宽高
     *
     * @param bitmap
     * @return
     */
    public static int[] getFixWH(Bitmap bitmap) {
        // Returns {width, height} scaled to fill the screen in one dimension while keeping the
        // bitmap's aspect ratio, or {0, 0} for a null bitmap.
        int[] wh = new int[2];
        int w = 0;
        int h = 0;
        if (bitmap != null) {
            w = bitmap.getWidth();
            h = bitmap.getHeight();
            double bs = ((double) h) / ((double) w);
            // Images taller in proportion than the screen are fitted to its height, others to its
            // width. On a 1080x1920 screen, a 500x2000 bitmap has ratio 4 > 1.78, giving h = 1920
            // and w = 480. A 1000x500 bitmap has ratio 0.5, giving w = 1080 and h = 540.
            if (bs > ((double) ScreenUtils.heightPixels) / ((double) ScreenUtils.widthPixels)) {
                h = ScreenUtils.heightPixels;
                // The int cast truncates, so the derived side can be up to one pixel short of the
                // exact value.
                w = (int) ((double) h / bs);
            } else {
                w = ScreenUtils.widthPixels;
                h = (int) ((double) w * bs);
            }
        }
        wh[0] = w;
        wh[1] = h;
        return wh;
    }

}
