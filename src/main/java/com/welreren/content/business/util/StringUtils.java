package com.welreren.content.business.util;

public final class StringUtils {

    /**
     * Joins an array of strings using a specific join string.
     *
     * @param strings           of the strings to join.
     * @param joinString Specific join string.
     * @return joined String.
     */
    public static String join(String[] strings, String joinString) {
        // A null array gives null, but an empty array gives an empty string.
        if (strings == null) {
            return null;
        }

        final int joinStringLength;
        final int size = strings.length;
        final int length;

        if (joinString == null || joinString.equals("")) {
            joinStringLength = 0;
        } else {
            joinStringLength = joinString.length();
        }

        if (size == 0) {
            length = 0;
        } else {
            final int firstItemLength;
            if (strings[0] == null) {
                // we use the heuristic length of 16 for a null first entry
                firstItemLength = 16;
            } else {
                firstItemLength = strings[0].length();
            }
            // Capacity is only a hint, e.g. first item "abc", separator ", " and 4 items gives (3
            // + 2) * 4 = 20; the builder grows as needed.
            length = (firstItemLength + joinStringLength) * size;
        }

        StringBuilder buffer = new StringBuilder(length);
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(joinString);
            }
            // A null entry still gets its separator, so positions stay countable.
            if (strings[i] == null) {
                continue;
            }
            buffer.append(strings[i]);
        }

        return buffer.toString();
    }

    /**
     * 字符串 转换成Int
     *
     * @param content      待转换字符
     * @param defaultValue 转换失败后返回的值
     */
    public static int toInt(String content, int defaultValue) {
        try {
            // Null, empty, non-numeric or out-of-int-range input all fall back to defaultValue.
            return Integer.parseInt(content);
        } catch (Exception e) {
            return defaultValue;
        }
    }

}
