/*
 * Exposes getTime_Circle by forwarding the timestamp unchanged to the shared getTimeCircle.
 */
package com.syvero.interactive.util;

/**
 * 列表中的发布时间, 同 com.welreren.content.business.util.DateUtil
 */
public class DateUtil {

    public static String getTime_Circle(long time) {
        return com.welreren.content.business.util.DateUtil.getTimeCircle(time);
    }
}
