/*
 * On API 23 and above, switches the status bar to dark icons and text by adding
 * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR to the decor view.
 */
package com.syvero.customhomepage.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 沉浸式状态栏
 */
public class ImmersedStatusBarUtil {

    /**
     * 状态栏使用深色文字与图标
     */
    public static void setDarkStatusBar(Activity activity) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int option = decorView.getSystemUiVisibility();
            // Existing flags are kept by OR-ing, and the call is skipped when the flag is already
            // set.
            if ((option & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == 0) {
                decorView.setSystemUiVisibility(option | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }
}
