/*
 * Static helpers: a connectivity check, and conversion of request beans into a JSON body string or
 * into a JSONObject of query parameters.
 */
package com.welreren.content.business.tnetwork.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.syvero.tutils.JsonConversionUtil;

import org.json.JSONObject;

/**
 * 网络状态与请求参数的转换
 */
public class NetWorkUtil {

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns false rather than throwing when the context, the connectivity service or an
        // active network is missing.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 请求对象转为json请求体, appendAppKey时带上保存的appId
     */
    public static String beanToJson(Object bean, boolean appendAppKey) {
        // A String bean is taken as ready JSON text, null becomes "{}", and any other object goes
        // through JsonConversionUtil.
        String json = bean == null ? "{}" : bean instanceof String ? (String) bean : JsonConversionUtil.toJson(bean);
        String appId = SharedPreferencesUtil.getInstance().getAppId();
        // The body comes back unchanged when appendAppKey is false or no appId is stored.
        if (!appendAppKey || TextUtils.isEmpty(appId)) {
            return json;
        }
        // If parsing fails, for instance on a JSON array string, the body is sent without appId.
        // Otherwise appId is added, replacing any existing "appId" key.
        try {
            JSONObject object = new JSONObject(json);
            object.put("appId", appId);
            return object.toString();
        } catch (Exception e) {
            return json;
        }
    }

    /**
     * 请求对象转为Get请求的参数
     */
    public static JSONObject beanToJsonObject(Object bean) {
        // Never returns null: a null bean or unparsable text yields an empty object, which means a
        // GET with no query parameters.
        if (bean == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(bean instanceof String ? (String) bean : JsonConversionUtil.toJson(bean));
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }
}
