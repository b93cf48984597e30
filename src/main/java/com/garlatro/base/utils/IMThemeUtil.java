/*
 * Tints a drawable with the current theme colour by handing both to the theme helper.
 */
package com.garlatro.base.utils;

import android.graphics.drawable.Drawable;

import com.syvero.tutils.ThemeConfigUtil;

/**
 * 按皮肤的主色给图片着色
 */
public class IMThemeUtil {

    public static Drawable getDrawableWithThemeColor(Drawable drawable) {
        return ThemeConfigUtil.getDrawableWithColor(drawable, ThemeConfigUtil.getThemeColor());
    }
}
