/*
 * Applies theme colors to the auth screens: the status bar takes the main color, and buttons get
 * 4dp rounded backgrounds in the enabled or disabled color.
 */
package com.syvero.toonauth.authentication.utils;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;

import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;

/**
 * 实名认证页面按皮肤取色
 */
public class CSTThemeUtils {

    /**
     * 状态栏用皮肤的主色
     */
    public static void smartStatusBar(Activity activity) {
        // setStatusBarColor needs API 21 or higher.
        activity.getWindow().setStatusBarColor(ThemeConfigUtil.getColor("mainColor"));
    }

    /**
     * 不可点按钮的背景
     */
    public static GradientDrawable getMainNormalColorDrawable() {
        return roundRect(ThemeConfigUtil.getColor("button_unableColor"));
    }

    /**
     * 可点按钮的背景
     */
    public static GradientDrawable getMainActiveColorDrawable() {
        return roundRect(ThemeConfigUtil.getColor("button_MainColor"));
    }

    private static GradientDrawable roundRect(int color) {
        // A new drawable is built on each call, so changing one button's background leaves the
        // others alone.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(ScreenUtil.dp2px(4));
        return drawable;
    }
}
