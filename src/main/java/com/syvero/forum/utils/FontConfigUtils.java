package com.syvero.forum.utils;

import com.welreren.content.business.util.ContentFontConfigUtils;

/**
 * 字号/尺寸按级别放大, 与内容模块的 ContentFontConfigUtils 相同
 */
public class FontConfigUtils extends ContentFontConfigUtils {
}
