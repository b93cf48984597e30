/*
 * Scales a size by a per-level factor read from ToonConfigs, defaulting to a factor of 1.
 */
package com.syvero.tutils.font;

import com.syvero.customization.ToonConfigs;

/**
 * 字号/尺寸按级别(DX1、DX2、DX3...)放大, 各级别的倍数取自应用配置(ToonConfigs), 未配置为1
 */
public class FontConvertUtil {

    public static float getRealFloatValue(String level, float value) {
        return value * ToonConfigs.getInstance().getFloat(level, 1f);
    }

    public static int getRealIntValue(String level, int value) {
        // Rounds to the nearest int; e.g. 14 at factor 1.2 gives 16.8, which becomes 17.
        return Math.round(getRealFloatValue(level, value));
    }
}
