/*
 * Singleton wrapper over android.util.Log with debug and error levels, each with or without a
 * throwable. Each message goes through String.valueOf, so a null msg is logged as the text "null".
 */
package com.syvero.customhomepage.commonlib.log;

import android.util.Log;

/**
 * 首页模块日志
 */
public class LogFactory {

    private static final LogFactory INSTANCE = new LogFactory();

    private LogFactory() {
    }

    public static LogFactory getInstance() {
        return INSTANCE;
    }

    public void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void d(String tag, String msg, Throwable t) {
        Log.d(tag, String.valueOf(msg), t);
    }

    public void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
