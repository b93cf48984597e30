/*
 * Resolves colours for search views, either straight from a resource or from a named skin colour
 * with the resource colour as fallback.
 */
package com.syvero.content.topline.search.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.syvero.tutils.ThemeConfigUtil;

/**
 * 搜索的颜色: 皮肤有配置时用皮肤的颜色, 否则用资源颜色
 */
public class TSearchSkinUtil {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int getColor(Context context, String skinColorName, int defaultColorRes) {
        // The fallback is resolved before ThemeConfigUtil is asked, so the resource lookup happens
        // even when the skin supplies a value.
        return ThemeConfigUtil.getColor(skinColorName, ContextCompat.getColor(context, defaultColorRes));
    }
}
