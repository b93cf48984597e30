/*
 * Starts RichCameraActivity in photo mode for a result, and reads the photo path back out of its
 * result intent.
 */
package com.welreren.content.business.modular.camera.assists;

import android.app.Activity;
import android.content.Intent;

import com.welreren.content.business.modular.camera.view.RichCameraActivity;

/**
 * 打开拍摄页拍一张照片, 解析返回的照片路径
 */
public class CameraJumpAssists {

    public static void jumpCameraForPic(Activity activity, int requestCode) {
        // A null activity makes the call a silent no-op, so no result ever arrives for
        // requestCode.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, RichCameraActivity.class);
        // Any value other than OPTION_VIDEO (2) gives photo mode, so 1 asks for a still picture.
        intent.putExtra(RichCameraActivity.OPERATION_OPTIONS, 1);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 拍摄页返回的照片路径, 没有时为空串
     */
    public static String parseCameraPic(Intent data) {
        if (data == null) {
            return "";
        }
        // This is the extra that RichCameraActivity sets only on a successful photo.
        String path = data.getStringExtra("photo_path");
        return path == null ? "" : path;
    }
}
