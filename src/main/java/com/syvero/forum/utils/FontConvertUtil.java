/*
 * Adds a dp-based helper to the shared font converter.
 */
package com.syvero.forum.utils;

import com.syvero.tutils.ui.ScreenUtil;

/**
 * 字号/尺寸按级别放大; mLevel 为字号表(FontXmlEntity)中使用的级别
 */
public class FontConvertUtil extends com.syvero.tutils.font.FontConvertUtil {

    public static int mLevel = 0;

    /**
     * Converts dp to pixels first, so getRealIntValue scales the pixel value by level.
     */
    public static int getRealDpToPxValue(String level, int dpValue) {
        return getRealIntValue(level, ScreenUtil.dp2px(dpValue));
    }
}
