/*
 * Formats the current time as a 14-digit string.
 */
package com.syvero.transportation.qrcodescan.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式
 */
public class FormatUtils {

    /**
     * 当前时间，yyyyMMddHHmmss
     */
    public static String getNowDateTime() {
        // A new formatter is made on every call, using the default time zone and locale.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }
}
