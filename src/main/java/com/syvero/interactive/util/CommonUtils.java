/*
 * Static checks for network availability and the RECORD_AUDIO runtime permission.
 */
package com.syvero.interactive.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.syvero.tutils.NetworkUtils;

/**
 * 网络与录音权限
 */
public class CommonUtils {
    /**
     * Request code given to requestPermissions; the activity's onRequestPermissionsResult receives
     * it back and should compare against this value.
     */
    public static final int REQUEST_AUDIO_PERMISSION = 1001;

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean hasAudioPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity) {
        // Only asks; the outcome arrives later in the activity's callback, so check
        // hasAudioPermission again there.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_AUDIO_PERMISSION);
    }
}
