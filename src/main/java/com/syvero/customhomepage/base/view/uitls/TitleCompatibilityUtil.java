/*
 * Lets a window's content extend under a colored status bar, transparent by default, on Lollipop
 * and later.
 */
package com.syvero.customhomepage.base.view.uitls;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 全屏适配：内容延伸到状态栏下，状态栏为给定颜色(默认透明)
 */
public class TitleCompatibilityUtil {

    public static void full(Window window) {
        full(window, Color.TRANSPARENT);
    }

    public static void full(Window window, int statusBarColor) {
        // Null windows and devices below API 21 are left untouched, because setStatusBarColor
        // needs API 21.
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // setStatusBarColor only shows once the translucent flag is cleared and the bar-background
        // flag is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN lets content extend under the status bar; LAYOUT_STABLE keeps insets
        // steady when the bars change.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(statusBarColor);
    }
}
