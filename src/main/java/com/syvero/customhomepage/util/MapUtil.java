/*
 * Finds which of three known map apps are installed and starts driving navigation in one of them.
 * MAPS pairs each display name with a package, getAvilibleMap filters it through
 * CommonUtils.checkApkExist, and openMap builds an app-specific URI for the chosen name.
 */
package com.syvero.customhomepage.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * 本机已安装的地图应用与导航
 */
public class MapUtil {

    public static final String BAIDU_MAP = "百度地图";
    public static final String GAODE_MAP = "高德地图";
    public static final String TENCENT_MAP = "腾讯地图";

    /**
     * The display name is in column 0 and the package in column 1. openMap indexes rows by
     * position, so the row order must match its branches.
     */
    private static final String[][] MAPS = {
            {BAIDU_MAP, "com.baidu.BaiduMap"},
            {GAODE_MAP, "com.autonavi.minimap"},
            {TENCENT_MAP, "com.tencent.map"},
    };

    /**
     * 已安装的地图应用名称
     */
    public static List<String> getAvilibleMap(Context context) {
        List<String> maps = new ArrayList<>();
        for (String[] map : MAPS) {
            if (CommonUtils.checkApkExist(context, map[1])) {
                maps.add(map[0]);
            }
        }
        return maps;
    }

    /**
     * 用地图应用mapName导航到(lat, lon)
     */
    public static void openMap(Activity activity, String mapName, String lat, String lon, String title, String address) {
        // The title is URI-encoded, and a null title becomes empty; lat and lon are inserted
        // exactly as given.
        String name = Uri.encode(title == null ? "" : title);
        String uri;
        String pkg;
        if (BAIDU_MAP.equals(mapName)) {
            pkg = MAPS[0][1];
            uri = "baidumap://map/direction?destination=latlng:" + lat + "," + lon + "|name:" + name + "&coord_type=gcj02&mode=driving";
        } else if (GAODE_MAP.equals(mapName)) {
            pkg = MAPS[1][1];
            uri = "amapuri://route/plan/?dlat=" + lat + "&dlon=" + lon + "&dname=" + name + "&dev=0&t=0";
        } else if (TENCENT_MAP.equals(mapName)) {
            pkg = MAPS[2][1];
            uri = "qqmap://map/routeplan?type=drive&to=" + name + "&tocoord=" + lat + "," + lon;
        } else {
            // An unknown map name starts nothing.
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // setPackage pins the intent to that app, so startActivity throws
        // ActivityNotFoundException if the app is missing. Pass a name taken from getAvilibleMap.
        intent.setPackage(pkg);
        activity.startActivity(intent);
    }
}
