/*
 * Helpers that query ConnectivityManager for connection state and type, plus a converter that
 * turns any object into an org.json JSONObject by way of Gson.
 */
package com.syvero.forum.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;

import org.json.JSONObject;

public class NetWorkUtils {
    /**
     * 检测网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {

        try {
            ConnectivityManager conManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conManager == null) {
                return false;
            }

            // Returns true when any known network is in the CONNECTED state, not only the active
            // one. Any exception falls through to false.
            NetworkInfo[] infos = conManager.getAllNetworkInfo();
            if (infos != null) {
                for (NetworkInfo info : infos) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            e.getStackTrace();
        }

        return false;
    }

    /**
     * 判断当前网络是否为WiFi
     *
     * @param context
     * @return
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = null;
        ConnectivityManager conManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conManager != null) {
            // Only the active network's type is checked, so a connected Wi-Fi that is not active
            // returns false.
            info = conManager.getActiveNetworkInfo();
        }
        return (info != null && info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * 判断当前网络是否为蜂窝网络
     * @param context
     * @return
     */
    public static boolean isMOBILE(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }
        return false;
    }

    public static JSONObject beanToJson(Object bean){
        // A null bean gives an empty JSONObject, not null.
        if (bean == null)return new JSONObject();
        try {
            JSONObject json = null;
            if (bean instanceof String) {
                // A String is parsed as JSON text rather than serialized. Any other type is
                // converted to JSON with Gson and then parsed.
                json = new JSONObject(bean.toString());
            } else {
                Gson gson = new Gson();
                String str = gson.toJson(bean);
                json = new JSONObject(str);
            }
            return json;
        }catch (Exception e){
            e.getStackTrace();
        }
        // Reached when parsing fails, for example on a non-JSON string or a bean that serializes
        // to a JSON array. Callers must therefore handle a null result.
        return null;
    }
}
