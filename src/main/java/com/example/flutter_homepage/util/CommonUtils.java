package com.example.flutter_homepage.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

public class CommonUtils {

    private static final int REQUEST_AUDIO = 1001;

    /**
     * androidUrl为包名, 已安装返回true
     */
    public static boolean checkApkExist(Context context, String androidUrl) {
        if (TextUtils.isEmpty(androidUrl)) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(androidUrl, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean hasAudioPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_AUDIO);
    }
}
