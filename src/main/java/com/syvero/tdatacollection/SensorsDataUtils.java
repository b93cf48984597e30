package com.syvero.tdatacollection;

import com.syvero.tlog.TLog;

import org.json.JSONObject;

/**
 * 埋点统计, 与圈子模块的SensorsDataUtils是同一个
 */
public class SensorsDataUtils extends com.syvero.forum.utils.SensorsDataUtils {

    /**
     * 没有统计SDK, 用户属性只记日志
     */
    public static void profileSet(JSONObject properties) {
        TLog.logD("SensorsDataUtils", "profileSet " + properties);
    }
}
