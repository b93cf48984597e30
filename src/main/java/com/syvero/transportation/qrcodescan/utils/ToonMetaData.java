/*
 * Holds settings read from the app manifest's meta-data as static fields, filled once by the
 * static block through AppContextUtils when the class is first used. The field initializers are
 * the defaults; the reads run in order inside one try, so an exception keeps the values already
 * read and leaves the rest at their defaults. TOON_FILE_NAME comes from the package name rather
 * than from meta-data.
 */
package com.syvero.transportation.qrcodescan.utils;

import com.welreren.content.business.app.AppContextUtils;

/**
 * 用于从检查AndroidManifest获取所有配置项的值。
 */
public class ToonMetaData {

    public static int FORCE_UPDATE;
    public static String TESTIN_APPKEY = "";
    public static String TESTIN_CHANNEL = "";
    public static String TNBCLIENTID = "";

    /**
     * The default of 100 is also passed to getIntMetaData in the static block as its fallback.
     */
    public static int TOON_APP_TYPE = 100;
    public static String TOON_DOMAIN = "";
    public static String TOON_FILE_NAME = "toon";
    public static String UMENG_APPKEY = "";
    public static String UMENG_CHANNEL;
    public static boolean DATABASE_ENCRYPT = true;
    public static boolean HTTPS;

    public static boolean NETWORK_LOG = true;
    public static boolean PM_ASPECT_LOG;

    static {
        try {
            TNBCLIENTID = AppContextUtils.getStringMetaData("TNBCLIENTID");
            TESTIN_APPKEY = AppContextUtils.getStringMetaData("TESTIN_APPKEY");
            TESTIN_CHANNEL = AppContextUtils.getStringMetaData("TESTIN_CHANNEL");

            FORCE_UPDATE = AppContextUtils.getIntMetaData("forceupdate");

            UMENG_APPKEY = AppContextUtils.getStringMetaData("UMENG_APPKEY");
            UMENG_CHANNEL = AppContextUtils.getStringMetaData("UMENG_CHANNEL");
            TOON_DOMAIN = AppContextUtils.getStringMetaData("toon_domain");
            HTTPS = AppContextUtils.getBooleanMetaData("HTTPS");
            NETWORK_LOG = AppContextUtils.getBooleanMetaData("NETWORK_LOG");
            DATABASE_ENCRYPT = AppContextUtils.getBooleanMetaData("DATABASE_ENCRYPT");
            PM_ASPECT_LOG = AppContextUtils.getBooleanMetaData("PM_ASPECT_LOG");
            TOON_APP_TYPE = AppContextUtils.getIntMetaData("toon_app_type", 100);

            String packageName = AppContextUtils.getAppContext().getPackageName();
            // The dot is escaped because split takes a regular expression;
            // "com.syvero.transportation" gives "transportation" as its last part.
            String[] split = packageName.split("\\.");
            TOON_FILE_NAME = split[split.length - 1];
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
