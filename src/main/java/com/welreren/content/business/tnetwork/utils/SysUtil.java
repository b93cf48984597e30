/*
 * Supplies device and app identifiers from Android system services. getDeviceId tries per-slot
 * telephony methods through reflection via getOperatorBySlot. It then tries the plain getDeviceId
 * call, and finally falls back to the build serial or a random UUID. getVersion reads the app's
 * version name from the package manager.
 */
package com.welreren.content.business.tnetwork.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.UUID;

public class SysUtil {

    /**
     * 获取设备的deviceId
     */
    public static String getDeviceId(Context context) {
        String deviceId = "";
        try {
            TelephonyManager cm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            //1.双卡的手机通过 getDeviceIdGemini 按卡槽获取
            deviceId = getOperatorBySlot(cm, "getDeviceIdGemini", 0);
            // A missing slot method makes getOperatorBySlot return "", which TextUtils.isEmpty
            // treats like no id.
            String deviceId2 = getOperatorBySlot(cm, "getDeviceIdGemini", 1);
            //校验为单卡的手机
            if (TextUtils.isEmpty(deviceId) && TextUtils.isEmpty(deviceId2)) {
                //2. 按卡槽调用 getDeviceId
                deviceId = getOperatorBySlot(cm, "getDeviceId", 0);
                deviceId2 = getOperatorBySlot(cm, "getDeviceId", 1);
            }
            if (!TextUtils.isEmpty(deviceId)) {
                //校验为双卡的手机卡1或者为单卡的手机卡1
                return deviceId;
            }
            if (!TextUtils.isEmpty(deviceId2)) {
                //双卡手机的卡2
                return deviceId2;
            }
            //单卡手机
            if (cm != null) {
                deviceId = cm.getDeviceId();
            }
            // The literal string compared here is rejected just like an empty id.
            if (!TextUtils.isEmpty(deviceId) && !TextUtils.equals(deviceId, "000000000000000")) {
                return deviceId;
            }
            // A random UUID is newly generated on each call, so it stays the same only if the
            // caller stores it.
            deviceId = Build.SERIAL != null ? Build.SERIAL : UUID.randomUUID().toString();
        } catch (Exception e) {
            // Any exception from the telephony calls, such as a SecurityException, goes to the
            // same serial-or-UUID fallback.
            if (Build.SERIAL != null) {
                deviceId = Build.SERIAL;
            } else {
                deviceId = UUID.randomUUID().toString();
            }
        }
        return deviceId;
    }

    public static String getVersion(Context context)
    {
        String version = "";
        try {
            PackageInfo pi=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if(pi != null){
                // versionName may itself be null; only a missing package leaves "".
                version=pi.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    private static String getOperatorBySlot(TelephonyManager manager,
                                            String predictedMethodName, int slotID) {
        if (manager == null) {
            return null;
        }
        String result = null;
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName(manager.getClass().getName());
            if (c != null) {
                @SuppressWarnings("unchecked")
                Method m = c
                        .getMethod(predictedMethodName, int.class);
                if (m != null) {
                    Object value = m.invoke(manager, slotID);
                    if (value != null) {
                        result = value.toString();
                    }
                }
            }
        } catch (Exception e) {
            // Lookup or invocation failures yield "", while a null manager or a null return value
            // yields null; callers test both with TextUtils.isEmpty.
            result = "";
        }
        return result;
    }
}
