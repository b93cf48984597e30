package com.welreren.content.business.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;

/**
 * Resources工具
 * <p>
 * 统一方式尽可能的获取Resources资源
 */
public final class ResourcesUtils {

    /**
     * 获取颜色
     *
     * @param context      Context
     * @param colorResId   颜色资源ID
     * @return color value
     */
    public static int getColor(Context context, @ColorRes int colorResId) {
        // A null context or Resources gives Color.TRANSPARENT instead of throwing.
        if (context == null) {
            return Color.TRANSPARENT;
        }

        Resources r = context.getResources();
        if (r == null) {
            return Color.TRANSPARENT;
        }

        return r.getColor(colorResId);
    }

    /**
     * 获取字符串
     *
     * @param context Context
     * @param colorResId   字符串资源ID
     * @return string value
     */
    public static String getString(Context context, @StringRes int colorResId) {
        // A null context or Resources gives "" instead of throwing.
        if (context == null) {
            return "";
        }

        Resources r = context.getResources();
        if (r == null) {
            return "";
        }

        return r.getString(colorResId);
    }

    /**
     * 获取维度 dimen
     * @param context Context
     * @param dimenResId 维度id
     * @return dimen value
     */
    public static float getDimen(Context context, @DimenRes int dimenResId) {
        // A null context or Resources gives 0. Otherwise the value is in pixels, scaled by display
        // density.
        if (context == null) {
            return 0;
        }

        Resources r = context.getResources();
        if (r == null) {
            return 0;
        }

        return r.getDimension(dimenResId);
    }
}
