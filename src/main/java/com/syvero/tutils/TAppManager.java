/*
 * Holds the application Context set by initApp and serves it, the package manager, package info
 * and manifest meta-data from it. Every call except getPackageName(Context) goes through
 * getContext, so each throws IllegalStateException until initApp has run. The package and
 * application info lookups log NameNotFoundException and return null. The version and meta-data
 * readers turn that null into "", 0 or the given default.
 */
package com.syvero.tutils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 持有应用的Context, 读取包信息和manifest中的meta-data
 */
public final class TAppManager {

    private static Context sContext;

    private TAppManager() {
    }

    /**
     * Application.onCreate中调用, 之后getContext返回的就是Application
     */
    public static void initApp(Context context) {
        // Keeps the application context rather than the one passed in, so no Activity is held in
        // the static field.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("TAppManager 's initApp not called!!!");
        }
        return sContext;
    }

    private static String getPackageName() {
        return getContext().getPackageName();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static PackageManager getPackageManager() {
        return getContext().getPackageManager();
    }

    public static PackageInfo getPackageInfo() {
        try {
            // Flags 0 asks for basic package info, which includes versionName and versionCode.
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getVersion() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionName : "";
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionCode : 0;
    }

    private static ApplicationInfo getApplicationInfo() {
        try {
            // GET_META_DATA is needed; without it metaData is null and every meta-data read
            // returns its default.
            return getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getIntMetaData(String key) {
        return getIntMetaData(key, 0);
    }

    public static int getIntMetaData(String key, int defaultValue) {
        ApplicationInfo appInfo = getApplicationInfo();
        if (appInfo == null || appInfo.metaData == null) {
            return defaultValue;
        }
        // Bundle.getInt returns the default when the key is missing or holds a non-int value.
        return appInfo.metaData.getInt(key, defaultValue);
    }

    public static String getStringMetaData(String key) {
        ApplicationInfo appInfo = getApplicationInfo();
        if (appInfo == null || appInfo.metaData == null) {
            return "";
        }
        Object value = appInfo.metaData.get(key);
        // Any value type is turned to text, so an int entry of 5 reads as "5"; a missing key gives
        // "".
        return value != null ? String.valueOf(value) : "";
    }
}
