/*
 * A thin facade over ThemeConfigUtil and ThemeUtil. Each method passes its arguments through
 * unchanged and returns the result, so theme colors and tinted drawables come from whatever theme
 * state those classes hold. Only getTitleBarRightTxtColor goes to ThemeUtil.
 */
package com.welreren.content.business.util;

import android.graphics.drawable.Drawable;

import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ThemeUtil;

public class ContentSkinUtil {

    public static int getThemeColor() {
        return ThemeConfigUtil.getThemeColor();
    }

    public static Drawable getDrawableSelector(String defaultColorName, String status, String selectedColorName) {
        return ThemeConfigUtil.getDrawableSelector(defaultColorName, status, selectedColorName);
    }

    /**
     * The three getDrawableWithColor overloads differ by input: a drawable id with a color string,
     * a Drawable with a color name, or a Drawable with an already resolved color int.
     */
    public static Drawable getDrawableWithColor(String id, String color) {
        return ThemeConfigUtil.getDrawableWithColor(id, color);
    }

    public static int getColor(String colorName) {
        return ThemeConfigUtil.getColor(colorName);
    }

    public static int getTitleBarRightTxtColor() {
        return ThemeUtil.getTitleBarRightTxtColor();
    }

    public static Drawable getDrawableWithColor(Drawable drawable, String colorName) {
        return ThemeConfigUtil.getDrawableWithColor(drawable, colorName);
    }

    public static Drawable getDrawableWithColor(Drawable drawable, int color) {
        return ThemeConfigUtil.getDrawableWithColor(drawable, color);
    }

}
