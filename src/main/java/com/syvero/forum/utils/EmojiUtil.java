/*
 * Defines a pattern for bracketed emoji tokens, but neither helper uses it: both `isEmojiText`
 * paths return false, and `getEmojiText` hands back the input unchanged.
 */
package com.syvero.forum.utils;

import android.text.TextUtils;

public class EmojiUtil {
    /**
     * Matches a whole string of one to three non-bracket characters inside square brackets, such
     * as "[ok]".
     */
    public static final String DEFAULE_REGEX = "\\[[^\\[\\]]{1,3}\\]";

    // 判断是否为表情文本（当前始终返回false）
    public static boolean isEmojiText(String contentText) {
        if (!TextUtils.isEmpty(contentText) && contentText.matches(DEFAULE_REGEX)) {
            return false;
        }
        return false;
    }

    public static CharSequence getEmojiText(String contentText, int cornerMark) {
        return getEmojiText(contentText, DEFAULE_REGEX, cornerMark);
    }

    public static CharSequence getEmojiText(String contentText, String regex, int cornerMark) {
        return contentText;
    }
}
