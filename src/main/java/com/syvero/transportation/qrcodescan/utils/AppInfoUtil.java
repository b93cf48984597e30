/*
 * Static helpers that read device and package details. They cover the MAC address (from a shell
 * command or from WifiManager), manifest meta-data values, the debuggable flag, the connected
 * Wi-Fi SSID and a numeric environment code. isDebugAndTestMode combines the SSID check with the
 * debuggable check, and getChannel and getDomain are thin wrappers over getMetaData. Package and
 * Wi-Fi lookups go through the application context from AppContextUtils, so they depend on it
 * being set.
 */
package com.syvero.transportation.qrcodescan.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.welreren.content.business.app.AppContextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AppInfoUtil {

    public static String callCmd(String cmd, String filter) {
        String result = "";
        String line = "";
        try {
            Process proc = Runtime.getRuntime().exec(cmd);
            InputStreamReader is = new InputStreamReader(proc.getInputStream());
            BufferedReader br = new BufferedReader(is);

            //执行命令cmd，只取结果中含有filter的这一行
            while ((line = br.readLine()) != null && line.contains(filter) == false) {
                Log.i("test", "line: " + line);
            }

            // If the output ended without a match, line is null here, so null is returned. The
            // empty string comes back only when exec or reading throws.
            result = line;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取MAC地址
     */
    public static String getMacAddress() {
        String s = "busybox ifconfig";
        String macAddress = callCmd(s, "HWaddr");

        if (macAddress == null) {
            return null;
        }
        if (macAddress.length() > 0 && macAddress.contains("HWaddr")) {
            // Takes the text from just after "HWaddr" up to one character before the end, dropping
            // the trailing character. For example, "...HWaddr 00:11:22:33:44:55 " gives "
            // 00:11:22:33:44:55".
            String address = macAddress.substring(macAddress.indexOf("HWaddr") + 6, macAddress.length() - 1);
            // For an address of one character or less, the raw matched line is returned unchanged.
            // Otherwise spaces are removed and the colon-separated parts are joined, giving
            // "001122334455" in the example above.
            if (address.length() > 1) {
                String[] parts = address.replaceAll(" ", "").split(":");
                macAddress = "";
                for (String part : parts) {
                    macAddress = macAddress + part;
                }
            }
        }
        return macAddress;
    }

    /**
     * 是否是调试且是测试包模式
     */
    public static boolean isDebugAndTestMode() {
        // The null check runs first, so equals is only reached with a real SSID. Android reports a
        // UTF-8 SSID wrapped in double quotes, which is why the literal includes them.
        return getConnectWifiSsid() != null && isApkDebugable() && "\"SYSWIN-APPTEST\"".equals(getConnectWifiSsid());
    }

    /**
     * 获取wifi连接的MAC地址
     */
    public static String getMacByWifi(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            // Any exception, such as a missing Wi-Fi service, is turned into an empty string
            // rather than propagated.
            return info.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取渠道
     */
    public static String getChannel() {
        return getMetaData("UMENG_CHANNEL");
    }

    /**
     * 获取域名
     */
    public static String getDomain() {
        return getMetaData("toon_domain");
    }

    /**
     * 获取正式环境等信息
     */
    public static int getDomainType() {
        // Reads ToonMetaData.TOON_DOMAIN directly rather than calling getDomain.
        if (TextUtils.equals(ToonMetaData.TOON_DOMAIN, "")) {
            //正式
            return 3;
        } else if (TextUtils.equals(ToonMetaData.TOON_DOMAIN, "t100.")) {
            //测试
            return 1;
        } else if (TextUtils.equals(ToonMetaData.TOON_DOMAIN, "t200.")) {
            //开发
            return 2;
        } else {
            // Any other value, including null, falls through to -1, because TextUtils.equals
            // matches null only against null.
            return -1;
        }
    }

    /**
     * 获取AndroidManifest.xml文件的meta_data值，channel等
     */
    public static String getMetaData(String key) {
        String result = "";
        try {
            PackageManager manager = AppContextUtils.getPackageManager(AppContextUtils.getAppContext());
            // 此处只取 meta-data
            if (manager != null) {
                ApplicationInfo info = manager.getApplicationInfo(AppContextUtils.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
                if (info != null) {
                    // An empty key or absent meta-data leaves the result as "". Bundle.getString
                    // gives null for a missing or non-string key, so callers can receive null as
                    // well.
                    if (info.metaData != null && !TextUtils.isEmpty(key)) {
                        result = info.metaData.getString(key);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.getStackTrace();
        }
        return result;
    }

    /**
     * apk是否是debug版本
     */
    public static boolean isApkDebugable() {
        try {
            PackageInfo pkgInfo = AppContextUtils.getPackageInfo(AppContextUtils.getAppContext());
            if (pkgInfo != null) {
                // Tests only the FLAG_DEBUGGABLE bit of the application flags.
                return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the package info is null or any exception occurs, so failure reads as a
        // non-debug build.
        return false;
    }

    /**
     * @return 当前连接的wifi的 ssid
     */
    public static String getConnectWifiSsid() {
        WifiManager wifiManager = (WifiManager) AppContextUtils.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Null when there is no connection info; otherwise the SSID exactly as WifiInfo reports
        // it.
        String wifiId = (wifiInfo == null) ? null : wifiInfo.getSSID();
        return wifiId;
    }
}
