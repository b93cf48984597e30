/*
 * Runs work on a shared cached thread pool, on the main thread, or on one lazily started
 * background HandlerThread.
 */
package com.syvero.tutils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池, 主线程Handler和一个IO线程Handler
 */
public class ThreadPool {

    /**
     * Reuses idle threads and creates new ones without limit while all are busy.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static Handler sIOHandler;

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }

    public static Handler getMainHandler() {
        return sMainHandler;
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        sMainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * synchronized so concurrent first calls start only one HandlerThread; tasks posted through
     * this handler run one at a time, in order, on that thread.
     */
    public static synchronized Handler getIOThreadHandler() {
        if (sIOHandler == null) {
            HandlerThread thread = new HandlerThread("toon-io");
            thread.start();
            sIOHandler = new Handler(thread.getLooper());
        }
        return sIOHandler;
    }

    public static void postIOThreadDelayed(Runnable runnable, long delayMillis) {
        getIOThreadHandler().postDelayed(runnable, delayMillis);
    }
}
