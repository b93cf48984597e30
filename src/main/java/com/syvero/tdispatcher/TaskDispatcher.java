/*
 * Static front for ThreadPool that runs a Runnable on the pool, on the main thread, or on the IO
 * thread handler, either now or after a delay.
 */
package com.syvero.tdispatcher;

import com.syvero.tutils.ThreadPool;

/**
 * 任务分发: 线程池、主线程、IO线程
 */
public class TaskDispatcher {

    public static void exec(Runnable task) {
        ThreadPool.execute(task);
    }

    public static void postMain(Runnable task) {
        ThreadPool.getMainHandler().post(task);
    }

    public static void postMainDelayed(Runnable task, long delayMillis) {
        ThreadPool.getMainHandler().postDelayed(task, delayMillis);
    }

    public static void postIOThread(Runnable task) {
        ThreadPool.getIOThreadHandler().post(task);
    }

    public static void postThreadDelayed(Runnable task, long delayMillis) {
        ThreadPool.postIOThreadDelayed(task, delayMillis);
    }

    /**
     * 取消IO线程上尚未执行的task
     */
    public static void removeThread(Runnable task) {
        // removeCallbacks drops only pending posts of this same Runnable on the IO handler. A
        // running task, or one given to exec or the main thread, is not affected.
        ThreadPool.getIOThreadHandler().removeCallbacks(task);
    }
}
