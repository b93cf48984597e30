/*
 * Logs through TLog with the class name prefixed by "content_", only while openD or openE is set.
 * Concatenating with "" turns a null message into "null".
 */
package com.welreren.content.business.util;

import com.syvero.tlog.TLog;

/**
 * 日志打印
 */

public class ContentLog {
    private static boolean openD;
    private static boolean openE;


    public static void log_d(String className,String log) {
        if(openD)
            TLog.logD("content_" + className, "" + log);
    }

    public static void log_e(String className,String log) {
        if(openE)
            TLog.logE("content_" + className, "" + log);
    }
}
