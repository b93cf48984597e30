/*
 * Posts each Runnable to the main thread's looper, creating a new Handler per call.
 */
package com.syvero.network.qiniu.utils;

import android.os.Handler;
import android.os.Looper;

public final class AsyncRun {

    public static void run(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
