/*
 * Turns each carriage return into a newline, so "a\r\nb" becomes "a\n\nb"; a null input yields an
 * empty string.
 */
package com.syvero.forum.content.lib.content.util;

import java.util.regex.Pattern;

public class SpaceUtils {
    public static final Pattern pattern = Pattern.compile("\r");

    public static String checkString(String s) {
        if (s != null) {
            return pattern.matcher(s).replaceAll("\n");
        }
        return "";
    }
}
