/*
 * Forum analytics helper plus profileSet, which writes user profile properties through the shared
 * Sensors Data instance.
 */
package com.syvero.tdatacollection;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * 埋点统计, 与圈子模块的SensorsDataUtils是同一个
 */
public class SensorsDataUtils extends com.syvero.forum.utils.SensorsDataUtils {

    public static void profileSet(JSONObject properties) {
        SensorsDataAPI.sharedInstance().profileSet(properties);
    }
}
