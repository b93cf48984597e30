/*
 * Checks whether input text contains characters that are not allowed.
 */
package com.welreren.content.business.util;

import android.text.TextUtils;

/**
 * 输入内容校验
 */
public class StringMatchUtil {

    /**
     * 是否含有不允许输入的字符: 表情(辅助平面字符)及杂项符号、装饰符号(U+2600-U+27BF)
     */
    public static boolean isIllegalWord(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Walks by code point, so a surrogate pair such as an emoji is tested once as a whole and
        // both chars are skipped; empty or null text passes.
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (Character.isSupplementaryCodePoint(codePoint) || (codePoint >= 0x2600 && codePoint <= 0x27BF)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }
}
