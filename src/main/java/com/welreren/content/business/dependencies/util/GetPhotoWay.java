/*
 * Lazily created singleton that opens the camera capture page. Each takePhoto overload forwards
 * the given activity and request code to CameraJumpAssists.jumpCameraForPic.
 */
package com.welreren.content.business.dependencies.util;

import android.app.Activity;

import com.welreren.content.business.modular.camera.assists.CameraJumpAssists;

/**
 * 拍照: 打开拍摄页拍一张照片, 结果中 imageUrlListBean 带照片的本地路径。
 * 需要裁剪时(isCrop), 由调用方在结果中再调CameraUtils.startPhotoZoom按给出的比例和尺寸裁剪
 */
public class GetPhotoWay {

    /**
     * Declared volatile so that the double-checked locking in getInstance hands other threads a
     * fully constructed instance.
     */
    private static volatile GetPhotoWay sInstance;

    public static GetPhotoWay getInstance() {
        // The outer check avoids locking once the instance exists. The inner check, done under the
        // lock, stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (GetPhotoWay.class) {
                if (sInstance == null) {
                    sInstance = new GetPhotoWay();
                }
            }
        }
        return sInstance;
    }

    /**
     * @param photoNum 拍照张数, 每次拍一张
     * @param type     拍照类型
     */
    public void takePhoto(Activity activity, int photoNum, int type, int requestCode) {
        CameraJumpAssists.jumpCameraForPic(activity, requestCode);
    }

    /**
     * @param isCrop   是否需要裁剪
     * @param photoNum 拍照张数, 每次拍一张
     */
    public void takePhoto(Activity activity, boolean isCrop, int photoNum, int requestCode) {
        CameraJumpAssists.jumpCameraForPic(activity, requestCode);
    }

    /**
     * 拍照后按outputX * outputY裁剪
     */
    public void takePhoto(Activity activity, boolean isCrop, int outputX, int outputY, int type, int requestCode) {
        CameraJumpAssists.jumpCameraForPic(activity, requestCode);
    }

    /**
     * 拍照后按aspectX : aspectY的比例、宽outputX裁剪
     */
    public void takePhoto(Activity activity, boolean isCrop, int aspectX, int aspectY, int outputX, int type, int requestCode) {
        CameraJumpAssists.jumpCameraForPic(activity, requestCode);
    }
}
