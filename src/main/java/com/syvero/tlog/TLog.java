/*
 * Thin wrapper over android.util.Log. Every message goes through String.valueOf, so a null msg is
 * logged as the text "null". logD(msg) always uses the fixed tag "TLog".
 */
package com.syvero.tlog;

import android.util.Log;

/**
 * 应用日志
 */
public class TLog {

    public static void logD(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logD(String msg) {
        Log.d("TLog", String.valueOf(msg));
    }

    public static void logD(String tag, String msg, Throwable throwable) {
        Log.d(tag, String.valueOf(msg), throwable);
    }

    public static void logI(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
