/*
 * Shortcuts for title bar colors and the back icon, each forwarding a fixed name to
 * ThemeConfigUtil; "title_bar_bg_color" therefore resolves to the color theme_title_bar_bg_color.
 */
package com.syvero.tutils;

import android.graphics.drawable.Drawable;

/**
 * 标题栏等常用的主题取值, 取值规则同ThemeConfigUtil
 */
public class ThemeUtil {

    public static int getColor(String colorName) {
        return ThemeConfigUtil.getColor(colorName);
    }

    public static Drawable getDrawableWithColor(String drawableName, String colorName) {
        return ThemeConfigUtil.getDrawableWithColor(drawableName, colorName);
    }

    public static int getThemeColor() {
        return ThemeConfigUtil.getThemeColor();
    }

    public static int getTitleBgColor() {
        return ThemeConfigUtil.getColor("title_bar_bg_color");
    }

    public static int getTitleBarRightTxtColor() {
        return ThemeConfigUtil.getColor("title_bar_right_txt_color");
    }

    public static Drawable getTitleBarBackIcon() {
        // Tints the drawable named "back_icon"; returns null if the app has no such drawable.
        return ThemeConfigUtil.getDrawableWithColor("back_icon", "title_bar_left_icon_color");
    }
}
