/*
 * Forwards info and error messages to Android's Log under the caller's tag.
 */
package com.syvero.tutils;

import android.util.Log;

public class LogEx {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
