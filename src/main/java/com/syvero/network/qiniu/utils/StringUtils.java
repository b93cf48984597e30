/*
 * Stateless static helpers for joining string arrays, encoding to UTF-8 and filtering characters.
 */
package com.syvero.network.qiniu.utils;

import java.io.UnsupportedEncodingException;

public final class StringUtils {
    public static String join(String[] array, String separator) {
        if (array == null) {
            return null;
        }
        int arraySize = array.length;
        int sepSize = (separator == null || separator.equals("")) ? 0 : separator.length();
        int bufSize = (arraySize == 0 ? 0 : ((array[0] == null ? 16 : array[0].length())
                + sepSize) * arraySize);
        StringBuilder buf = new StringBuilder(bufSize);

        for (int i = 0; i < arraySize; i++) {
            if (i > 0) {
                buf.append(separator);
            }
            // Null elements add nothing, but the separators around them remain, so {"a",null,"b"}
            // with "," gives "a,,b".
            if (array[i] != null) {
                buf.append(array[i]);
            }
        }
        return buf.toString();
    }

    /**
     * Wraps each element in double quotes as is and joins them with commas, so {"a","b"} gives
     * "a","b". The array needs at least one element, because array[0] sizes the buffer.
     */
    public static String jsonJoin(String[] array) {
        int arraySize = array.length;
        int bufSize = ((1 + 2) * arraySize) + array[0].length() * arraySize;
        StringBuilder buf = new StringBuilder(bufSize);

        for (int i = 0; i < arraySize; i++) {
            if (i > 0) {
                buf.append(',');
            }
            buf.append('"');
            buf.append(array[i]);
            buf.append('"');
        }
        return buf.toString();
    }

    public static byte[] utf8Bytes(String s) {
        try {
            return s.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            // Every JVM supports UTF-8, so this branch is not expected to run.
            throw new AssertionError(e);
        }
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || "".equals(s);
    }

    public static String strip(String s) {
        StringBuilder sb = new StringBuilder();
        int len = s.length();
        for (int i = 0; i < len; i++) {
            char c = s.charAt(i);
            // Keeps only printable ASCII, codes 32 to 126. Tabs, newlines and all non-ASCII
            // characters are dropped, so "a\tb" becomes "ab".
            if ((c > 31) && (c < 127)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
