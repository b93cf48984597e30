/*
 * Static logging helpers that forward to android.util.Log under a shared tag, gated by the DEBUG
 * flag. The two-argument forms append the caller's tag to TAG, so the tag "Net" logs as
 * "[TNoticeBox]Net".
 */
package com.syvero.base.utils;

import android.util.Log;

public class DLog {

    public static final String TAG = "[TNoticeBox]";
    /**
     * While this is false, every v, i, w and e call returns without writing, and the d overloads
     * write nothing in either case.
     */
    private static final boolean DEBUG = false;

    public static void v(String msg) {
        if (DEBUG) {
            Log.v(TAG, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (DEBUG) {
            Log.v(TAG + tag, msg);
        }
    }

    public static void d(String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void i(String msg) {
        if (DEBUG) {
            Log.i(TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(TAG + tag, msg);
        }
    }

    public static void w(String msg) {
        if (DEBUG) {
            Log.w(TAG, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            Log.w(TAG + tag, msg);
        }
    }

    public static void e(String msg) {
        if (DEBUG) {
            Log.e(TAG, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(TAG + tag, msg);
        }
    }
}
