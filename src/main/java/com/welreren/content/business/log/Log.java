/*
 * Static logging entry points, with and without a tag, for info, debug, error and warning; every
 * body is empty, so no call produces any output.
 */
package com.welreren.content.business.log;

public class Log {
    public static void logI(String msg) {
    }

    public static void logD(String msg) {
    }

    public static void logE(String msg) {
    }

    public static void logW(String msg) {
    }

    public static void logI(String tag, String msg) {
    }

    public static void logD(String tag, String msg) {
    }

    public static void logE(String tag, String msg) {
    }

    public static void logW(String tag, String msg) {
    }
}
