/*
 * Camera helpers: a lazy singleton that serves the instance methods, a probe that opens and
 * releases the camera to test it, a media-scanner broadcast, a time-based file name, and launchers
 * for the system crop screen. The crop methods create the output directory and send the output URI
 * in the intent. The caller gets the crop result back in onActivityResult under its own request
 * code.
 */
package com.welreren.content.business.oldeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 相机相关: 相机是否可用, 通知媒体库, 图片裁剪
 */
public class CameraUtils {

    /**
     * volatile makes double-checked locking work, so another thread never sees a half-built
     * instance.
     */
    private static volatile CameraUtils sInstance;

    public static CameraUtils getIntance() {
        if (sInstance == null) {
            synchronized (CameraUtils.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from making two instances.
                if (sInstance == null) {
                    sInstance = new CameraUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * 能否打开相机(未被占用且有权限)
     */
    public static boolean cameraIsCanUse() {
        Camera camera = null;
        try {
            // Camera.open returns null when there is no back-facing camera, and it throws when the
            // camera is busy or access is denied; both cases give false.
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                // The camera is always released, so the probe never keeps it from the real
                // capture.
                camera.release();
            }
        }
    }

    /**
     * 通知媒体库扫描新文件, 使其出现在相册中
     */
    public static void refreshingMediaScanner(Context context, String path) {
        if (context == null || path == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    /**
     * 以时间生成的文件名(不含扩展名)
     */
    public String getCameraName() {
        // The milliseconds keep names made within one second apart, but two calls in the same
        // millisecond give the same name; each call uses a new formatter, so no formatter is
        // shared between threads.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date());
    }

    /**
     * 按输出宽高的比例裁剪
     */
    public void startPhotoZoom(File srcFile, Uri outUri, String dir, int outputX, int outputY,
                               Activity activity, int requestCode) {
        // The aspect ratio equals the output size, so 300 by 200 crops at 3:2.
        startPhotoZoom(srcFile, outUri, dir, outputX, outputY, outputX, outputY, activity, requestCode);
    }

    /**
     * 调用系统裁剪, 结果写到outUri
     */
    public void startPhotoZoom(File srcFile, Uri outUri, String dir, int aspectX, int aspectY,
                               int outputX, int outputY, Activity activity, int requestCode) {
        if (srcFile == null || activity == null) {
            return;
        }
        if (dir != null) {
            // The directory is made so that the crop screen can write to outUri; the mkdirs result
            // is ignored.
            new File(dir).mkdirs();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(srcFile), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // With return-data false, the crop screen writes the image to EXTRA_OUTPUT instead of
        // putting a bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.putExtra("outputFormat", "JPEG");
        activity.startActivityForResult(intent, requestCode);
    }
}
