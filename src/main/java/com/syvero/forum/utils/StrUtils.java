/*
 * String helpers for forum text: digit checks, compact display of large counts with a localized
 * ten-thousand suffix, and picking the first non-empty of four values. getLength takes a word
 * count and subtracts one for every char that isEmoji flags as lying outside the XML-allowed
 * ranges.
 */
package com.syvero.forum.utils;

import android.content.Context;

import com.syvero.forum.R;
import com.syvero.tutils.StringsUtils;

public class StrUtils {

    public static boolean isNumeric(String str) {
        // Scans from the end. An empty string returns true, and a null string throws.
        for (int i = str.length(); --i >= 0; ) {
            char c = str.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断字符串是否只由数字字符组成
     *
     * @param str 传入的字符串
     */
    public static boolean isInteger(String str) {
        // Unlike isNumeric, Character.isDigit also accepts non-ASCII digits such as fullwidth
        // ones.
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param context 上下文
     * @param num     转换的数字
     */
    public static String convertNumber(Context context, int num) {
        String numberString = num + "";
        if (num >= 10000) {
            // Example: 123456 gives "12.3" plus the suffix. 120000 gives "12.0", which is cut at
            // ".0" to "12". 99999 rounds to "10.0" and becomes "10".
            String str = String.format("%.1f", num / 10000.0);
            int i = str.indexOf(".0");
            if (i > 0) {
                str = str.substring(0, i);
            }
            numberString = str + context.getResources().getString(R.string.forum_10thousand);
        }
        return numberString;
    }

    /**
     * @param value1 传入的字符串，从第一个参数开始判断，依次为null或空时，取下一个参数值
     */
    public static String getValueFrom(String value1, String value2, String value3, String value4) {
        if (value1 != null && !"".equals(value1)) {
            return value1;
        }

        if (value2 != null && !"".equals(value2)) {
            return value2;
        }

        if (value3 != null && !"".equals(value3)) {
            return value3;
        }

        if (value4 != null && !"".equals(value4)) {
            return value4;
        }
        // When all four are null or empty, value1 is returned as given, so the result can be null
        // or empty.
        return value1;
    }

    public static int getLength(String str) {
        int len = StringsUtils.getWordCount(str);
        char[] chars = str.toCharArray();
        for (char c : chars) {
            // Each surrogate half of a two-char emoji is flagged, so such an emoji subtracts 2
            // from the word count.
            if (isEmoji(c)) {
                len -= 1;
            }
        }

        return len;
    }

    /**
     * 判断字符是否为emoji表情
     */
    public static boolean isEmoji(char c) {
        // True for any char outside NUL, tab, newline, carriage return, 0x20–0xD7FF and
        // 0xE000–0xFFFD. That covers surrogate halves, other control characters, 0xFFFE and
        // 0xFFFF.
        return !((c == 0x0) ||
                (c == 0x9) ||
                (c == 0xA) ||
                (c == 0xD) ||
                ((c >= 0x20) && (c <= 0xD7FF)) ||
                ((c >= 0xE000) && (c <= 0xFFFD)));

    }
}
