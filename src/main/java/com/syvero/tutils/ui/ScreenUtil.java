/*
 * Keeps the screen width, height and density in static fields and converts dp/px and design-draft
 * sizes with them. The values come from system metrics when the class loads and are replaced by
 * the context's metrics when init is called. Status and navigation bar sizes are read from
 * Android's own dimen and bool resources.
 */
package com.syvero.tutils.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与dp/px换算; 未init时取系统的DisplayMetrics
 */
public class ScreenUtil {

    /**
     * Public and mutable; readers see whatever the last setMetrics stored.
     */
    public static int widthPixels;
    public static int heightPixels;
    private static float density;

    private static final int DESIGN_WIDTH = 750;
    private static final int DESIGN_HEIGHT = 1334;

    static {
        setMetrics(Resources.getSystem().getDisplayMetrics());
    }

    public static void init(Context context) {
        setMetrics(context.getResources().getDisplayMetrics());
    }

    private static void setMetrics(DisplayMetrics metrics) {
        widthPixels = metrics.widthPixels;
        heightPixels = metrics.heightPixels;
        density = metrics.density;
    }

    public static int dp2px(float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel; e.g. 10dp at density 2.75
        // gives 27.5 + 0.5, so 28.
        return (int) (dp * density + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / density + 0.5f);
    }

    public static int getScreenHeight() {
        return heightPixels;
    }

    /**
     * {宽, 高}
     */
    public static int[] getScreenInfo() {
        return new int[]{widthPixels, heightPixels};
    }

    /**
     * 设计稿(750x1334)上的宽度换算成屏幕像素
     */
    public static int getViewWidth(int designWidth) {
        // Multiplies before dividing to keep precision in integer math; e.g. 375 design units on a
        // 1080-wide screen give 375*1080/750 = 540.
        return designWidth * widthPixels / DESIGN_WIDTH;
    }

    /**
     * 设计稿(750x1334)上的高度换算成屏幕像素
     */
    public static int getViewHeight(int designHeight) {
        return designHeight * heightPixels / DESIGN_HEIGHT;
    }

    /**
     * 底部虚拟导航栏高度, 没有时为0
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // An identifier of 0 means the system does not define this dimen, so the result is 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 24dp, converted with the stored density, when the system does not define
        // the dimen.
        return id > 0 ? resources.getDimensionPixelSize(id) : dp2px(24);
    }

    /**
     * 系统是否显示底部虚拟导航栏
     */
    public static boolean checkDeviceHasNavigationBar() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // Reads only the platform's config flag, not whether the bar is shown right now.
        return id > 0 && resources.getBoolean(id);
    }
}
