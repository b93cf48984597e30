/*
 * Weighs text so that chars up to 255 count 1 and all others count 2, and cuts strings to a weight
 * limit; EditTextLengthFilter uses both to cap input.
 */
package com.syvero.tutils;

import android.text.TextUtils;

/**
 * 字数按字节算: ASCII(0-255)一个字算1, 其余(汉字等)算2
 */
public class StringsUtils {

    public static int getWordCount(String s) {
        if (s == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            length += charCount(s.charAt(i));
        }
        return length;
    }

    /**
     * 截取字数不超过maxLength的最长前缀
     */
    public static String subTextString(String s, int maxLength) {
        if (s == null) {
            return null;
        }
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            length += charCount(s.charAt(i));
            // Stops at the first char that pushes the total past the limit and drops that char;
            // e.g. "ab中" with limit 3 sums 1, 2, then 4 > 3, giving "ab".
            if (length > maxLength) {
                return s.substring(0, i);
            }
        }
        return s;
    }

    /**
     * 是否全是数字
     */
    public static boolean isFullNumber(String s) {
        return !TextUtils.isEmpty(s) && s.matches("[0-9]+");
    }

    static int charCount(char c) {
        // Weight is per UTF-16 char, so a character made of two chars weighs 4.
        return c <= 255 ? 1 : 2;
    }
}
