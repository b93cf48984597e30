package com.welreren.toon.common.utils;

/**
 * 屏幕尺寸与单位换算，同 com.syvero.tutils.ui.ScreenUtil
 */
public class ScreenUtil extends com.syvero.tutils.ui.ScreenUtil {
}
